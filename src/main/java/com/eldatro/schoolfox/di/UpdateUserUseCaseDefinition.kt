/*
 * Builds an UpdateUserUseCase for Koin from a settings repository and a user repository that the
 * requesting scope resolves.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.user.UpdateUserUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateUserUseCaseDefinition : (Scope, DefinitionParameters) -> UpdateUserUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): UpdateUserUseCase {
        val settingsRepository = scope.get<SettingsRepository>()
        val userRepository = scope.get<UserRepository>()
        // Settings goes first and user second to match this constructor, which is the reverse of
        // the order ResetPasswordUseCase takes.
        return UpdateUserUseCase(
            settingsRepository,
            userRepository
        )
    }
}
