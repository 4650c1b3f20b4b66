/*
 * Reports whether the class currently selected in settings is a basic class. The stored class id
 * is read once, the first school class the repository emits for that id is taken, and its
 * isBasic() answer is returned as a success value.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class IsSchoolClassBasicUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Boolean, IsSchoolClassBasicUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        val currentClass = settingsRepository.getCurrentClassId().first().orEmpty()
        // first() suspends until the repository emits, and throws NoSuchElementException if the
        // flow completes without emitting any class.
        val result = schoolClassRepository
            .getSchoolClass(currentClass).first()
            .isBasic()

        return Result.Success.Value(result)
    }

    /**
     * Params holds no data; it only fills the base class's parameter type.
     */
    class Params
}
