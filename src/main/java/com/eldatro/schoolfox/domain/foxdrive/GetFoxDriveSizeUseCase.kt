/*
 * Reports used and maximum drive storage for the current class by waiting for a usable class id
 * from settings, loading that class, and converting its two size fields to Long.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveSize
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

class GetFoxDriveSizeUseCase(private val settingsRepository: SettingsRepository, private val schoolClassRepository: SchoolClassRepository) : BaseUseCase<FoxDriveSize, GetFoxDriveSizeUseCase.Params>() {

    override suspend fun run(params: Params): Result<FoxDriveSize> {

        // Unlike the link and note use cases, there is no empty fallback here. The call suspends
        // until settings emit a non-null, non-empty id, and first() throws NoSuchElementException
        // if the flow ends before that.
        val schoolClassId = settingsRepository.getCurrentClassId().filterNotNull().filter { it.isNotEmpty() }.first()

        val schoolClass = schoolClassRepository.getSchoolClassById(schoolClassId)

        // Used size is passed first and maximum size second.
        return Result.Success.Value(FoxDriveSize(schoolClass.foxDriveUsedSize.toLong(), schoolClass.foxDriveMaxSize.toLong()))
    }

    /**
     * Carries no data and only fills the parameter type.
     */
    class Params()
}
