/*
 * Reads the current class id from settings, then returns that class's pupil lists from the
 * repository as a success value.
 */
package com.eldatro.schoolfox.domain.pupilschecklists

import com.eldatro.schoolfox.data.entities.PupilsLists
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetPupilsCheckListsUseCase(
    private val settingsRepository: SettingsRepository,
    private val pupilsRepository: PupilsRepository
) : BaseUseCase<List<PupilsLists>, GetPupilsCheckListsUseCase.Params>() {

    data class Params(val withSync: Boolean = false)

    override suspend fun run(params: Params): Result<List<PupilsLists>> {
        /**
         * Only the first emission of the settings flow is used, and a null id becomes an empty
         * string that is still passed to the repository.
         */
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val pupilsCheckLists =
            pupilsRepository.getPupilsLists(currentClassId, params.withSync)
        return Result.Success.Value(pupilsCheckLists)
    }
}
