/*
 * Asks the repository for a school's teacher absences, starting from the Monday date that the
 * helper returns.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.helpers.TimetableChangesDateHelper
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SyncTeacherAbsencesUseCase(
    private val timetableItemsRepository: TimetableItemsRepository
) :
    BaseUseCase<Nothing, SyncTeacherAbsencesUseCase.Params>() {
    data class Params(val schoolId: String, val withSync: Boolean = true)

    override suspend fun run(params: Params): Result<Nothing> {
        val date = TimetableChangesDateHelper.getDateOfMonday()
        /**
         * The result is dropped, and Empty success is returned once the call comes back. withSync
         * defaults to true when the caller leaves it out.
         */
        timetableItemsRepository.getTeacherAbsences(params.schoolId, date, params.withSync)
        return Result.Success.Empty
    }
}
