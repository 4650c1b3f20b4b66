/*
 * Every read runs a remote inventory sync and then answers from local persistence, so results show
 * whatever that sync stored locally. All five methods do this work on the IO dispatcher, so
 * callers may suspend on them from any thread. The facades are the only shared state.
 */
package com.eldatro.schoolfox.data.source.inventory.remote

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.inventory.InventoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InventoryRemoteDataSource(
    private val remoteFacade: RemoteFacade,
    private val persistenceFacade: PersistenceFacade
) : InventoryDataSource {

    override suspend fun getInventory(id: String): Inventory? {
        return withContext(Dispatchers.IO) {
            // A sync that throws propagates before the local read runs, so there is no fallback to
            // previously stored data.
            remoteFacade.syncInventories()
            persistenceFacade.getInventory(id)
        }
    }

    override suspend fun getInventorySchoolItem(schoolId: String): Inventory? {
        return withContext(Dispatchers.IO) {
            remoteFacade.syncInventories()
            // Null when the school has no stored inventory; matches after the first are dropped.
            persistenceFacade.getInventorySchoolItem(schoolId).firstOrNull()
        }
    }


    override suspend fun getInventories(): List<Inventory> {
        return withContext(Dispatchers.IO) {
            remoteFacade.syncInventories()
            persistenceFacade.getInventories()
        }
    }

    override suspend fun getInventoriesWithCleanUp(): List<Inventory> {
        return withContext(Dispatchers.IO) {
            // Deleting before the last sync drops inventories the server no longer returns. A sync
            // that throws first leaves the local inventories in place.
            remoteFacade.syncInventories()
            persistenceFacade.deleteInventories()
            remoteFacade.syncInventories()
            persistenceFacade.getInventories()
        }
    }

    override suspend fun getInventoryBySchoolId(schoolId: String): List<Inventory> {
        return withContext(Dispatchers.IO) {
            remoteFacade.syncInventories()
            // Unlike getInventorySchoolItem, every stored match for the school is returned.
            persistenceFacade.getInventoryBySchoolId(schoolId)
        }
    }
}
