/*
 * Declares inventory and school role lookups, each taking a force flag that defaults to false;
 * unlike InventoryDataSource, its list results are non-null and hold non-null elements.
 */
package com.eldatro.schoolfox.data.source.inventory

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.model.inventory.UserRolesForSchool

interface InventoryRepository {

    /**
     * Gets inventories, optionally forcing a refresh and cleaning up.
     */
    suspend fun getInventories(
        force: Boolean = false,
        cleanUp: Boolean = true
    ): List<Inventory>

    suspend fun getInventory(id: String, force: Boolean = false): Inventory?

    suspend fun getInventoryBySchoolId(schoolId: String, force: Boolean = false): List<Inventory>

    suspend fun getInventorySchoolItem(schoolId: String, force: Boolean = false): Inventory?

    suspend fun getRolesBySchoolId(schoolId: String, force: Boolean = false): UserRolesForSchool
}
