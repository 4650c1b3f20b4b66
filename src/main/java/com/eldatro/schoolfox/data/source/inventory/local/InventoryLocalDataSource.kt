/*
 * Serves inventory reads from local persistence, running each facade call on the IO dispatcher so
 * callers can suspend from any coroutine. Each method passes its query straight to
 * PersistenceFacade and returns the result unchanged, except the school-item lookup.
 */
package com.eldatro.schoolfox.data.source.inventory.local

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.inventory.InventoryDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InventoryLocalDataSource(private val persistenceFacade: PersistenceFacade) :
    InventoryDataSource {

    override suspend fun getInventory(id: String): Inventory? = withContext(Dispatchers.IO){
        return@withContext persistenceFacade.getInventory(id)
    }

    override suspend fun getInventorySchoolItem(schoolId: String): Inventory? = withContext(Dispatchers.IO){
        // Only the first inventory the facade returns for the school is kept; an empty list yields
        // null.
        return@withContext persistenceFacade.getInventorySchoolItem(schoolId).firstOrNull()
    }

    override suspend fun getInventories(): List<Inventory> = withContext(Dispatchers.IO){
        return@withContext persistenceFacade.getInventories()
    }

    override suspend fun getInventoryBySchoolId(schoolId: String): List<Inventory> = withContext(Dispatchers.IO){
        return@withContext persistenceFacade.getInventoryBySchoolId(schoolId)
    }
}
