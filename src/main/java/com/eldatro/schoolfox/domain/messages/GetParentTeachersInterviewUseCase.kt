/*
 * Fetches parent-teacher interviews for today's date from the messages repository and keeps only
 * those whose class-id list includes the class chosen in settings, returning the filtered list as
 * a success result.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.DateTimeUtils
import kotlinx.coroutines.flow.first

class GetParentTeachersInterviewUseCase(
    private val messagesRepository: MessagesRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<List<ParentTeacherInterviews>, GetParentTeachersInterviewUseCase.Params>() {

    data class Params(val withSync: Boolean = false)

    override suspend fun run(params: Params): Result<List<ParentTeacherInterviews>> {

        val currentClassId = settingsRepository.getCurrentClassId().first()
        val currentDate = DateTimeUtils.getToday()

        val list =
            messagesRepository.getParentTeacherInterviews(currentDate, params.withSync).let {
                // A null or empty repository result short-circuits to an empty list, so the
                // filters below never run on null.
                if (it.isNullOrEmpty()) return@let emptyList()

                // Interviews without a class-id list are dropped first, which is why the next
                // filter may dereference it; for example, with current class b, ids [a, b] are
                // kept and [c] is dropped.
                it.filter { interviews -> interviews.getСlassesIds() != null }
                    .filter { interviews -> interviews.getСlassesIds()!!.contains(currentClassId) }
            }

        return Result.Success.Value(
            list
        )

    }

}
