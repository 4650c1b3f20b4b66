/*
 * Collects inventories that belong to one group and derives school-level facts from a chosen
 * school inventory. When no school inventory was set, it uses the first inventory that was added.
 */
package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.data.entities.Inventory

class InventoryGroup {
    private val _inventoryList: MutableList<Inventory> = mutableListOf()

    // Falls back to the first added inventory when no school inventory was set
    var schoolInventory: Inventory? = null
        get() = field ?: _inventoryList.firstOrNull()

    val inventoryList: List<Inventory>
        get() = _inventoryList.toList()

    val isFoxAdmin: Boolean
        get() = schoolInventory?.isFoxAdmin ?: false

    fun addInventory(inventory: Inventory) {
        _inventoryList.add(inventory)
    }

    /**
     * If an explicitly set school inventory has no schoolId, the first added inventory's id is
     * used instead, and an empty group gives null.
     */
    val schoolId: String?
        get() = schoolInventory?.schoolId ?: _inventoryList.firstOrNull()?.schoolId

    val schoolName: String
        get() = schoolInventory?.schoolName ?: _inventoryList.firstOrNull()?.schoolName ?: ""
}
