/*
 * Fetches the link for one drive item by combining the item's id, parent id and size with the
 * class id currently stored in settings, and wraps the repository's answer in a success result.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveLink
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem

import kotlinx.coroutines.flow.first

class GetFoxDriveLinkUseCase(private val settingsRepository: SettingsRepository, private val foxDriveRepository: FoxDriveRepository) : BaseUseCase<FoxDriveLink, GetFoxDriveLinkUseCase.Params>() {

    /**
     * Only the first emitted class id is read, and a null class id or parent id becomes an empty
     * string. A null link throws IllegalArgumentException rather than producing a result value.
     */
    override suspend fun run(params: Params): Result<FoxDriveLink> = Result.Success.Value(
        foxDriveRepository.getLink(params.item.id, params.item.parentItemId.orEmpty(), settingsRepository.getCurrentClassId().first().orEmpty(), params.item.size) ?: throw IllegalArgumentException()
    )

    data class Params(val item: FoxDriveItem)
}
