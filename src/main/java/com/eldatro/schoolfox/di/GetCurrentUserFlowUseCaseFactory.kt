/*
 * Koin definition building GetCurrentUserFlowUseCase from the settings repository resolved in the
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.GetCurrentUserFlowUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCurrentUserFlowUseCaseFactory : (Scope, DefinitionParameters) -> GetCurrentUserFlowUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetCurrentUserFlowUseCase {
        // Every invoke constructs a new use case; any caching is up to how Koin registers this
        // factory.
        return GetCurrentUserFlowUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
