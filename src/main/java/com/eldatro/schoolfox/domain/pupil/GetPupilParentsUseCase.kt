/*
 * Loads a pupil's parents and marks which entry is the signed-in user. It reads the user once from
 * settings, fetches the parents from the pupils repository with the caller's sync flag, sets each
 * entry's flag, then returns the list as a success result.
 */
package com.eldatro.schoolfox.domain.pupil

import com.eldatro.schoolfox.data.entities.ParentUser
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetPupilParentsUseCase(
    private val pupilsRepository: PupilsRepository,
    private val settingsRepository: SettingsRepository,
) : BaseUseCase<List<ParentUser>, GetPupilParentsUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<ParentUser>> {
        // first() takes only the settings value present now, so a user change after this point is
        // not seen; with no stored user, userId is null.
        val userId = settingsRepository.getUser().first()?.id
        val parents = pupilsRepository.getPupilParents(params.pupilId, params.withSync)

        // Flag the entry that belongs to the signed-in user
        parents.forEach {
            // Every entry is assigned, so a flag left true on a reused object is reset whenever
            // ids differ.
            it.currentUser = it.user.id == userId
        }

        return Result.Success.Value(parents)
    }

    data class Params(
        val pupilId: String,
        val withSync: Boolean = false,
    )

}
