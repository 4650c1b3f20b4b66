/*
 * Builds a one-shot UserInfo snapshot from the settings repository's user, class, pupil and
 * active-role flows, taking the first emission of each in turn, so it suspends until all have
 * emitted.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetCurrentUserInfoUseCase(private val repository: SettingsRepository) :
    BaseUseCase<GetCurrentUserInfoUseCase.UserInfo, Any?>() {

    data class UserInfo(
        val userId: String,
        val email: String,
        val schoolClassId: String,
        val pupilId: String,
        val isParent: Boolean
    )

    override suspend fun run(params: Any?): Result<UserInfo> {
        val user = repository.getUser().first()
        /**
         * A null user or field becomes an empty string, so callers test for empty rather than
         * null.
         */
        val userId = user?.id.orEmpty()
        val email = user?.email.orEmpty()
        val schoolClassId = repository.getCurrentClassId().first().orEmpty()
        val pupilId = repository.getCurrentPupilId().first().orEmpty()

        val role = repository.getActiveRole().first()
        /**
         * A null or any other role yields false.
         */
        val isParent = role == RoleType.PARENT

        return Result.Success.Value(UserInfo(userId, email, schoolClassId, pupilId, isParent))
    }
}
