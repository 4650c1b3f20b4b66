/*
 * Serves FoxDrive items from local persistence by handing each lookup to PersistenceFacade, with
 * both calls moved onto the IO dispatcher so that a caller on the main thread is not blocked by
 * the storage read.
 */
package com.eldatro.schoolfox.data.source.foxdrive.local

import com.eldatro.schoolfox.data.entities.FoxDriveItems
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoxDriveLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : FoxDriveDataSource {
    override suspend fun getItem(itemId: String): FoxDriveItems =
        withContext(Dispatchers.IO) {
            persistenceFacade.getFoxDriveItem(itemId)
        }

    /**
     * The three filters are passed through unchanged, so the facade decides how they narrow the
     * list.
     */
    override suspend fun getItems(
        schoolClassId: String,
        parentItemId: String,
        pupilId: String
    ): List<FoxDriveItems> = withContext(Dispatchers.IO) {
        persistenceFacade.getFoxDriveItemsList(schoolClassId, parentItemId, pupilId)
    }
}
