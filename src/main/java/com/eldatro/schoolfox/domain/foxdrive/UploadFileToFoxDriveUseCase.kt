/*
 * Checks a batch of files against a total-size cap and the current class's drive quota, then
 * uploads the batch through the repository. The class comes from the current class id stored in
 * settings. Either failed check returns a 400 mobile-service error before anything is uploaded.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.common.extension.toBytesFromMb
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFile
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFileUploadResult
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first
import java.io.File

/**
 * Caps the combined size of one batch, not each file; the check uses >=, so a batch of exactly
 * this size is rejected.
 */
private const val LIMIT_FILE_SIZE_MB = 200L

class UploadFileToFoxDriveUseCase(
    private val foxDriveRepository: FoxDriveRepository,
    private val schoolClassRepository: SchoolClassRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<List<FoxDriveFileUploadResult>, UploadFileToFoxDriveUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<FoxDriveFileUploadResult>> {
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val currentClass = schoolClassRepository.getSchoolClass(currentClassId).first()

        // File.length() gives 0 for a path that does not exist, so such files add nothing to the
        // total.
        val sizeBytes = params.files.sumOf { file -> File(file.path).length() }

        if (sizeBytes >= LIMIT_FILE_SIZE_MB.toBytesFromMb()) return Result.Failure.MobileServiceError(
            400, "file too big"
        )

        // The strict > lets a batch fill the drive exactly, e.g. used 900 + batch 100 against max
        // 1000 passes.
        if (currentClass.foxDriveUsedSize + sizeBytes > currentClass.foxDriveMaxSize) return Result.Failure.MobileServiceError(
            400, "foxdrive_full"
        )

        val uploadResults = foxDriveRepository.uploadFiles(
            parentId = params.parentId,
            files = params.files,
        )
        return Result.Success.Value(uploadResults)
    }

    data class Params(
        val parentId: String,
        val files: List<FoxDriveFile>
    )
}
