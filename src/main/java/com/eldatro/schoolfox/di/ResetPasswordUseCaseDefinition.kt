/*
 * Creates a ResetPasswordUseCase for Koin from a user repository and a settings repository, each
 * resolved in the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.user.ResetPasswordUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResetPasswordUseCaseDefinition : (Scope, DefinitionParameters) -> ResetPasswordUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): ResetPasswordUseCase {
        val userRepository = scope.get<UserRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        // The positional order here is user then settings, matching this constructor;
        // UpdateUserUseCaseDefinition passes the same two types the other way round.
        return ResetPasswordUseCase(
            userRepository,
            settingsRepository
        )
    }
}
