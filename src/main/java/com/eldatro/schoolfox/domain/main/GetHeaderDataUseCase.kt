/*
 * Builds the header data for the current class. It reads the selected class id and the active role
 * from settings, then loads that class from the repository. It copies the class name, pupil count,
 * employee type and team flag into a HeaderData, which it returns as a success value.
 */
package com.eldatro.schoolfox.domain.main

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.main.HeaderData

import kotlinx.coroutines.flow.first

class GetHeaderDataUseCase(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository
) : BaseUseCase<HeaderData, GetHeaderDataUseCase.Params>() {

    override suspend fun run(params: Params): Result<HeaderData> {
        // A missing class id becomes an empty string, and that empty id is still passed to the
        // class lookup.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val schoolClass = schoolClassRepository.getSchoolClass(classId, false).first()
        // The active role is read once, and the result decides both the parent flag and whether
        // the pupil name is shown.
        val isRoleParent: Boolean = settingsRepository.getActiveRole().first() == RoleType.PARENT

        val headerData = HeaderData(
            schoolClass.name,
            if (isRoleParent) params.pupilName else "",
            schoolClass.pupilsCount,
            schoolClass.organizationEmployeesType,
            isRoleParent,
            schoolClass.isTeamClass
        )
        return Result.Success.Value(headerData)
    }

    data class Params(
        val pupilName: String = ""
    )

}
