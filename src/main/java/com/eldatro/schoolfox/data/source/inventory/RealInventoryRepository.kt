/*
 * Serves inventory records from a local and a remote InventoryDataSource given at construction.
 * Without force, lookups read local first and fall back to remote; with force, they read remote
 * only. Single-record lookups throw NoSuchElementException when no source returns one, while list
 * lookups drop null entries and can return an empty list. Role checks reuse the per-school list
 * lookup.
 */
package com.eldatro.schoolfox.data.source.inventory

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.model.inventory.UserRolesForSchool

class RealInventoryRepository(
        private val local: InventoryDataSource,
        private val remote: InventoryDataSource
) : InventoryRepository {


    override suspend fun getInventory(id: String, force: Boolean): Inventory {
        if (!force) {
            // A null from local triggers the remote call; null from both throws.
            return local.getInventory(id) ?: remote.getInventory(id) ?: throw NoSuchElementException()
        } else {
            return remote.getInventory(id) ?: throw NoSuchElementException()

        }
    }

    override suspend fun getInventorySchoolItem(schoolId: String, force: Boolean): Inventory {
        if (!force) {
            return local.getInventorySchoolItem(schoolId) ?: remote.getInventorySchoolItem(schoolId)
            ?: throw NoSuchElementException()
        } else {
            return remote.getInventorySchoolItem(schoolId) ?: throw NoSuchElementException()
        }
    }


    override suspend fun getInventories(force: Boolean, cleanUp: Boolean): List<Inventory> {
        if (force) {
            return if (cleanUp) {
                remote.getInventoriesWithCleanUp().filterNotNull()
            } else {
                remote.getInventories().orEmpty().filterNotNull()
            }
        } else {
            // The fallback fires on an empty result, not only null: a local list of only nulls
            // filters to empty and also queries remote. cleanUp is ignored here.
            return local.getInventories().orEmpty().filterNotNull().ifEmpty { remote.getInventories().orEmpty().filterNotNull() }
        }
    }

    override suspend fun getInventoryBySchoolId(schoolId: String, force: Boolean): List<Inventory> {
        if (force) {
            return remote.getInventoryBySchoolId(schoolId).orEmpty().filterNotNull()
        } else {
            return local.getInventoryBySchoolId(schoolId).orEmpty().filterNotNull().ifEmpty { remote.getInventoryBySchoolId(schoolId).orEmpty().filterNotNull() }
        }
    }

    override suspend fun getRolesBySchoolId(schoolId: String, force: Boolean): UserRolesForSchool {
        // force passes through, so a forced role check rereads the remote list.
        val inventories = getInventoryBySchoolId(schoolId, force)
        // A user counts as teacher only through an active CLASS item and as parent only through an
        // active PUPIL item.
        val isTeacher = inventories.filter { it.isActive }.any {
            it.itemType == Inventory.ItemType.CLASS.value
        }
        val isParent = inventories.filter { it.isActive }.any {
            it.itemType == Inventory.ItemType.PUPIL.value
        }

        // isAdmin skips the isActive filter, so an inactive item with isFoxAdmin still grants
        // admin.
        return UserRolesForSchool(
                isAdmin = inventories.any { it.isFoxAdmin },
                isTeacher = isTeacher,
                isParent = isParent
        )
    }

}
