/*
 * Asks the repository for a school's lesson times and drops what comes back, so the call runs only
 * for its side effects. withSync is passed through as given and defaults to true.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SyncLessonTimesUseCase(
    private val timetableItemsRepository: TimetableItemsRepository,
) :
    BaseUseCase<Nothing, SyncLessonTimesUseCase.Params>() {
    data class Params(val schoolId: String, val withSync: Boolean = true)

    override suspend fun run(params: Params): Result<Nothing> {
        timetableItemsRepository.getLessonTimes(params.schoolId, params.withSync)
        return Result.Success.Empty
    }
}
