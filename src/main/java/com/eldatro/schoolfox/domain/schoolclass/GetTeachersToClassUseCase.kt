/*
 * Looks up the teachers and principals linked to the class currently selected in settings. The
 * stored class id is read once and passed, with the caller's sync flag, to the teacher-to-class
 * repository, and the returned list is wrapped in a success result.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetTeachersToClassUseCase(
    private val settingsRepository: SettingsRepository,
    private val teacherToClassRepository: TeacherToClassRepository
) : BaseUseCase<List<TeacherToClasses>, GetTeachersToClassUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<TeacherToClasses>> {
        // first() takes only the current stored id and stops collecting; a null id becomes an
        // empty string instead of ending the lookup.
        val currentClass = settingsRepository.getCurrentClassId().first().orEmpty()
        val result = teacherToClassRepository
            .getTeachersAndPrincipalsToClass(currentClass, params.withSync)

        return Result.Success.Value(result)
    }

    /**
     * withSync is passed to the repository unchanged.
     */
    data class Params(
        val withSync: Boolean
    )
}
