/*
 * Renames a fox drive item by handing the parent id, item id and new name from Params to the
 * repository in one call.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class RenameFoxDriveItemUseCase(
    private val repository: FoxDriveRepository
) : BaseUseCase<Nothing, RenameFoxDriveItemUseCase.Params>() {

    override suspend fun run(params: Params): Result<Nothing> {

        repository.renameItem(
            params.parentId,
            params.itemId,
            params.newName
        )

        // Success is returned once renameItem returns; any value it gives back is not read.
        return Result.Success.Empty
    }

    
    data class Params(
        val parentId: String,
        val itemId: String,
        val newName: String
    )
}
