/*
 * Reports whether the class currently selected in settings is a plus class. The class id and then
 * the school class are each taken as the first value of their flows, and isPlus() on that class is
 * returned as a success.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class IsSchoolClassPlusUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Boolean, IsSchoolClassPlusUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        val currentClass = settingsRepository.getCurrentClassId().first().orEmpty()
        // Only one emission is read, so later changes to the class do not update this answer.
        val result = schoolClassRepository
            .getSchoolClass(currentClass).first()
            .isPlus()

        return Result.Success.Value(result)
    }

    /**
     * Params is empty; nothing beyond the stored class id is needed.
     */
    class Params
}
