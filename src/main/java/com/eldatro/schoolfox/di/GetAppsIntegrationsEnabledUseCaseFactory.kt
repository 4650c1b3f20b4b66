/*
 * Koin definition that builds a GetAppsIntegrationsEnabledUseCase, pulling the settings and school
 * class repositories out of the scope passed to invoke.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.GetAppsIntegrationsEnabledUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetAppsIntegrationsEnabledUseCaseFactory : (Scope, DefinitionParameters) -> GetAppsIntegrationsEnabledUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetAppsIntegrationsEnabledUseCase {
        // Settings precedes school class, unlike CheckLinkDataUseCaseFactory; positions must match
        // this constructor.
        return GetAppsIntegrationsEnabledUseCase(
            scope.get<SettingsRepository>(),
            scope.get<SchoolClassRepository>()
        )
    }
}
