/*
 * Saves an edited user, and when the e-mail differs from the stored settings user, it first checks
 * that the new address is free.
 */
package com.eldatro.schoolfox.domain.user

import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.firstOrNull

class UpdateUserUseCase(
    private val settingsRepository: SettingsRepository,
    private val userRepository: UserRepository,
) : BaseUseCase<Boolean, UpdateUserUseCase.Params>() {

    // The result value tells whether the new e-mail address is already in use
    override suspend fun run(params: Params): Result<Boolean> {
        // With no stored user, nothing is saved and an Empty success comes back without a Boolean.
        val oldUser = settingsRepository
            .getUser()
            .firstOrNull()
            ?: return Result.Success.Empty
        val newUser = params.user
        if(oldUser.email != newUser.email) {
            // A taken address returns true before updateUser runs, so nothing is saved.
            if(userRepository.isEmailAlreadyInUse(newUser.email)) {
                return Result.Success.Value(true)
            }
            userRepository.updateUser(params.user)
            return Result.Success.Value(false)
        } else {
            // An unchanged e-mail skips the check and falls through to return false.
            userRepository.updateUser(params.user)
        }


        return Result.Success.Value(false)
    }

    data class Params(val user: Users)
}
