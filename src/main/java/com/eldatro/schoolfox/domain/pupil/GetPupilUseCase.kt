/*
 * Fetches one pupil by id from the pupils repository and returns it as a success result, with no
 * further processing.
 */
package com.eldatro.schoolfox.domain.pupil

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetPupilUseCase(
    private val pupilsRepository: PupilsRepository
) : BaseUseCase<Pupils, GetPupilUseCase.Params>() {

    override suspend fun run(params: Params): Result<Pupils> {
        val pupils = pupilsRepository.getPupil(params.pupilId, params.withSync)

        return Result.Success.Value(pupils)
    }

    /**
     * withSync defaults to false and is passed unchanged to getPupil.
     */
    data class Params(
        val pupilId: String,
        val withSync: Boolean = false,
    )

}
