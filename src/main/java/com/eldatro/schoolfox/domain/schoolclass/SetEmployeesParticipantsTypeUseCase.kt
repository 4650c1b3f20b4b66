/*
 * Copies the organization employees and participants types of one school class into settings,
 * reading the class stream once and reporting success whether or not a class was found.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.firstOrNull

class SetEmployeesParticipantsTypeUseCase constructor(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository
) : BaseUseCase<Nothing, SetEmployeesParticipantsTypeUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {
        // Only the first emission is used; if the stream ends without emitting, nothing is written
        // and the result is still Success.Empty.
        val schoolClass = schoolClassRepository.getSchoolClass(params.classId, true).firstOrNull()
            ?: return Result.Success.Empty
        settingsRepository.setOrganizationEmployeesType(schoolClass.organizationEmployeesType)
        settingsRepository.setOrganizationParticipantsType(schoolClass.organizationParticipantsType)
        return Result.Success.Empty
    }

    /**
     * The id is passed to the repository unchecked, so an empty id is not filtered here.
     */
    data class Params(val classId: String)
}
