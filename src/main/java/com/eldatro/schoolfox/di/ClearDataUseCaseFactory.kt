/*
 * Koin definition that builds a ClearDataUseCase from the auth and settings repositories resolved
 * out of the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.auth.ClearDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ClearDataUseCaseFactory : (Scope, DefinitionParameters) -> ClearDataUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): ClearDataUseCase {
        // Order matters: the auth repository comes first, then settings, matching the
        // constructor's parameters.
        return ClearDataUseCase(
            scope.get<AuthRepository>(),
            scope.get<SettingsRepository>()
        )
    }
}
