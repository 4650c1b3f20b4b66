/*
 * Reports whether the class currently selected in settings is on the plus demo. The class id is
 * read once from settings, the school class is read once from the repository's flow, and
 * isPlusDemo() on it becomes the success value.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class IsSchoolClassPlusDemoUseCase(
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Boolean, IsSchoolClassPlusDemoUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        // A null stored id is turned into an empty string, so the repository is always given a
        // non-null id.
        val currentClass = settingsRepository.getCurrentClassId().first().orEmpty()
        val result = schoolClassRepository
            .getSchoolClass(currentClass).first()
            .isPlusDemo()

        return Result.Success.Value(result)
    }

    /**
     * Params is empty because the class id comes from settings, not from the caller.
     */
    class Params
}
