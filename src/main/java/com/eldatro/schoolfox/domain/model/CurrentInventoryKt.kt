/*
 * Maps an Inventory entry to a CurrentInventory, choosing the type from the item type and
 * splitting classes into team or regular classes with isTeamClass.
 */
@file:JvmName("CurrentInventoryKt")

package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.data.entities.Inventory

/**
 * Throws [UnsupportedOperationException] when [this] is not [Inventory.ItemType.PUPIL] or
 * [Inventory.ItemType.CLASS]
 */
fun Inventory.toCurrentInventory(): CurrentInventory {
    val type = when (Inventory.ItemType.get(itemType)) {
        Inventory.ItemType.CLASS -> {
            if (isTeamClass()) CurrentInventory.Type.TEAM_CLASS
            else CurrentInventory.Type.CLASS
        }
        Inventory.ItemType.PUPIL -> CurrentInventory.Type.PUPIL
        Inventory.ItemType.SCHOOL -> throw UnsupportedOperationException()
        null -> throw UnsupportedOperationException()
    }
    // A null inventory id becomes an empty string, so the result always has a non-null id.
    return CurrentInventory(
        id = id ?: "",
        type = type,
        name = name,
        schoolClassColor = colorCode,
        purchasedFeature = purchasedFeature
    )
}
