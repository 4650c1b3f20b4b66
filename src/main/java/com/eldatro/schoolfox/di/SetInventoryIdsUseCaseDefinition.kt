/*
 * Builds a SetInventoryIdsUseCase for Koin and hands it the SettingsRepository resolved from the
 * scope that requests it.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.SetInventoryIdsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for SetInventoryIdsUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object SetInventoryIdsUseCaseDefinition : Function2<Scope, DefinitionParameters, SetInventoryIdsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SetInventoryIdsUseCase {
        // Every call constructs a new instance, and lookup fails if no SettingsRepository is
        // registered.
        return SetInventoryIdsUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
