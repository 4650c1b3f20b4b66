package com.eldatro.schoolfox.ui.dividers

/**
 * The inventory list's rounding of grouped rows is the one InventoryItemDecoration does.
 */
typealias InventoryRoundItemDecoration = InventoryItemDecoration
