/*
 * Loads the pupils of the class currently selected in settings. It reads the class id once, then
 * passes it with the sync flag to the pupils repository and returns the list as a success result.
 */
package com.eldatro.schoolfox.domain.pupil

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetPupilsFromClassUseCase(
    private val settingsRepository: SettingsRepository,
    private val pupilsRepository: PupilsRepository
) : BaseUseCase<List<Pupils>, GetPupilsFromClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<Pupils>> {
        // With no stored class id, orEmpty turns null into an empty string, and the repository
        // receives that.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val pupils = pupilsRepository.getPupils(classId, params.withSync)

        return Result.Success.Value(pupils)
    }

    data class Params(
        val withSync: Boolean = false,
    )

}
