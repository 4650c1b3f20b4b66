/*
 * Downloads the file behind a drive item through the repository and wraps the returned file in a
 * success result. The request uses the item's id, its parent id (empty when null), its size and
 * the current class id from settings (empty when unset).
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import kotlinx.coroutines.flow.first
import java.io.File

class GetFoxDriveItemFileUseCase(
    private val settingsRepository: SettingsRepository,
    private val foxDriveRepository: FoxDriveRepository
) : BaseUseCase<File, GetFoxDriveItemFileUseCase.Params>() {

    override suspend fun run(params: Params): Result<File> {
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val downloadedFile = foxDriveRepository.downloadItem(
            params.item.id,
            params.item.parentItemId.orEmpty(),
            currentClassId,
            params.item.size
        )

        return Result.Success.Value(downloadedFile)
    }

    data class Params(val item: FoxDriveItem)
}
