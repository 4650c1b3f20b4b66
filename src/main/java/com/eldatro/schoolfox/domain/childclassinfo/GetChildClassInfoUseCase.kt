/*
 * Builds the class info model for the currently selected pupil and class. It reads both ids from
 * settings, then loads the class and its teachers, optionally forcing a sync. It wraps the mapped
 * ChildClassInfo in a success result.
 */
package com.eldatro.schoolfox.domain.childclassinfo

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.childclassinfo.ChildClassInfo

import kotlinx.coroutines.flow.first

class GetChildClassInfoUseCase(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository,
    private val teachersRepository: TeachersRepository
) : BaseUseCase<ChildClassInfo, GetChildClassInfoUseCase.Params>() {

    override suspend fun run(params: Params): Result<ChildClassInfo> {
        // first() takes the current stored value, and a missing id becomes an empty string instead
        // of failing here.
        val currentPupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()

        // withSync is passed as force to both the class lookup and the teachers lookup.
        val schoolClass = schoolClassRepository
            .getSchoolClass(currentClassId, force = params.withSync)
            .first()

        val teachers = teachersRepository
            .getTeachersByClassId(
                currentClassId,
                force = params.withSync
            )

        return Result.Success.Value(
            ChildClassInfo(
                teachersList = teachers,
                className = schoolClass.name.orEmpty(),
                pictureUrl = SchoolClasses.getLogoUrl(schoolClass.pictureId).orEmpty(),
                pupilId = currentPupilId.orEmpty()
            )
        )
    }

    class Params(val withSync: Boolean)
}
