/*
 * Declares suspend inventory lookups, either for all inventories or by id or school id, where most
 * results allow null lists and null elements.
 */
package com.eldatro.schoolfox.data.source.inventory

import com.eldatro.schoolfox.data.entities.Inventory

/**
 * Data operations for inventories. Every operation is unsupported unless an implementation
 * overrides it.
 */
interface InventoryDataSource {
    suspend fun getInventories(): List<Inventory?>? =
        throw UnsupportedOperationException()

    /**
     * Unlike getInventories, this always declares a non-null list, though its elements may still
     * be null.
     */
    suspend fun getInventoriesWithCleanUp(): List<Inventory?> =
        throw UnsupportedOperationException()

    suspend fun getInventory(id: String): Inventory? =
        throw UnsupportedOperationException()

    suspend fun getInventoryBySchoolId(
        schoolId: String
    ): List<Inventory?>? =
        throw UnsupportedOperationException()

    suspend fun getInventorySchoolItem(
        schoolId: String
    ): Inventory? =
        throw UnsupportedOperationException()
}
