/*
 * Reads the currently selected class id once, then looks up the teacher-to-class record for that
 * class and the given user, and wraps it as a success result.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetTeacherToClassByUserIdUseCase(
    private val settingsRepository: SettingsRepository,
    private val teacherToClassRepository: TeacherToClassRepository
) : BaseUseCase<TeacherToClasses, GetTeacherToClassByUserIdUseCase.Params>() {

    override suspend fun run(params: Params): Result<TeacherToClasses> {
        // first() takes only the current value and does not keep listening. A null id becomes an
        // empty string.
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val data = teacherToClassRepository.getTeacherToClassByUserId(currentClassId, params.userId)
        // The `!!` makes run throw NullPointerException when the repository returns null.
        return Result.Success.Value(data!!)
    }

    data class Params(val userId: String)
}
