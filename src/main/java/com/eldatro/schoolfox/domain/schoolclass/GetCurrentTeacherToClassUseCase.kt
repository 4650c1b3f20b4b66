/*
 * Fetches the teacher-to-class link for the current user in the current class. It reads one
 * snapshot each of the class id and the user from settings, then asks the repository for the link,
 * forcing a sync when requested.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.first

class GetCurrentTeacherToClassUseCase(
    private val settingsRepository: SettingsRepository,
    private val teacherToClassRepository: TeacherToClassRepository
) : BaseUseCase<TeacherToClasses, GetCurrentTeacherToClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<TeacherToClasses> {
        val currentSchoolClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        // A missing user or missing id both collapse to an empty user id rather than stopping the
        // lookup.
        val userId = settingsRepository.getUser().first()?.id.orEmpty()
        val teacherToClass = teacherToClassRepository.getTeacherToClassByUserId(
            classId = currentSchoolClassId,
            userId = userId,
            force = params.withSync
        )
        // A null repository result throws NullPointerException here instead of returning a failure
        // result.
        return Result.Success.Value(teacherToClass!!)
    }

    /**
     * withSync is passed as force, so a default call uses whatever the repository does without
     * forcing.
     */
    data class Params(val withSync: Boolean = false)
}
