/*
 * Creates a GetAllUserIdsUseCase for Koin and passes it the SettingsRepository resolved from the
 * calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.GetAllUserIdsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for GetAllUserIdsUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object GetAllUserIdsUseCaseDefinition : Function2<Scope, DefinitionParameters, GetAllUserIdsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetAllUserIdsUseCase {
        // Every call constructs a new instance, and resolution fails if the scope has no
        // SettingsRepository.
        return GetAllUserIdsUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
