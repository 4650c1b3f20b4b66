/*
 * Stores the chosen pupil id and active role in the settings repository, then returns an empty
 * success, so callers learn only completion.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SetCurrentClassAndPupilUseCase(private val repository: SettingsRepository) : BaseUseCase<Nothing, SetCurrentClassAndPupilUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        // The pupil id is written before the role.
        repository.setCurrentPupilId(params.pupilId)
        repository.setActiveRole(params.activeRole)
        return Result.Success.Empty
    }

    /**
     * Default Params pass a null pupil id with the TEACHER role.
     */
    class Params(val pupilId: String? = null, val activeRole: RoleType = RoleType.TEACHER)
}
