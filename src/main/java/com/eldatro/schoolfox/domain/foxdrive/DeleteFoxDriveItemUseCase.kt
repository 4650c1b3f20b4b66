/*
 * Deletes one FoxDrive item by id and reports an empty success, with no item read back.
 */
package com.eldatro.schoolfox.domain.foxdrive

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class DeleteFoxDriveItemUseCase(
    private val repository: FoxDriveRepository,
) : BaseUseCase<Unit, DeleteFoxDriveItemUseCase.Params>() {

    override suspend fun run(params: Params): Result<Unit> {
        // Success follows only after this call completes.
        repository.deleteItem(id = params.id)
        return Result.Success.Empty
    }

    data class Params(
        val id: String,
    )
}
