/*
 * Builds an InitSyncWorkersUseCase for Koin. Its single dependency, the SettingsRepository, is
 * looked up in the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.inventory.InitSyncWorkersUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object InitSyncWorkersUseCaseDefinition : (Scope, DefinitionParameters) -> InitSyncWorkersUseCase {

    /**
     * Each call returns a newly constructed instance rather than a cached one.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): InitSyncWorkersUseCase {
        return InitSyncWorkersUseCase(scope.get<SettingsRepository>())
    }

}
