/*
 * Builds the flat list of rows for SchoolFox inventories. Inventories are bucketed into one
 * InventoryGroup per school id, and the groups are ordered. Each group then contributes either a
 * school item plus an empty-state placeholder or its sorted school, class and pupil items.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.InventoryGroup
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getGroupFromListBySchoolId
import com.eldatro.schoolfox.domain.model.toClassItem
import com.eldatro.schoolfox.domain.model.toPupilItem
import com.eldatro.schoolfox.domain.model.toSchoolItem
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

import java.util.Locale

class GetInventoriesUseCase(
    private val inventoryRepository: InventoryRepository
) : BaseUseCase<List<InventoryItem>, GetInventoriesUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<InventoryItem>> {
        // Only inventories whose applicationType is exactly "SchoolFox" are kept. Both Params
        // flags go straight to the repository call.
        val schoolFoxInventories = inventoryRepository.getInventories(params.withSync, params.withCleanUp)
        .filter { it.applicationType == "SchoolFox" }

        val groups = mutableListOf<InventoryGroup>()

        schoolFoxInventories.forEach { inventory ->
            val schoolId = inventory.schoolId
            // Reuses the group already holding this school id if one is found. Otherwise a new
            // empty group is added before the inventory is attached.
            var group = groups.getGroupFromListBySchoolId(schoolId)

            if (group == null) {
                group = InventoryGroup()
                groups.add(group)
            }

            // A school-type inventory also becomes the group's schoolInventory, which later
            // supplies the placeholder colour. If several share a school id, the last one wins.
            if (inventory.itemType == Inventory.ItemType.SCHOOL.value) {
                group.schoolInventory = inventory
            }

            group.addInventory(inventory)
        }

        // Comparing group2 against group1 puts isFoxAdmin true first. Ties fall back to ascending
        // schoolName, compared case-sensitively, unlike the name sort below.
        groups.sortWith { group1, group2 ->
            val foxCompare = group2.isFoxAdmin compareTo group1.isFoxAdmin

            if (foxCompare != 0) {
                return@sortWith foxCompare
            }

            group1.schoolName.compareTo(group2.schoolName)
        }

        val inventoryItems = mutableListOf<InventoryItem>()

        groups.forEach { group ->
            if (group.inventoryList.size < 2) {
                inventoryItems.add(
                    group.inventoryList[0].toSchoolItem()
                )

                inventoryItems.add(
                    InventoryItem.EmptyState(
                        id = "placeHolder${group.schoolId}",
                        colorCode = group.schoolInventory?.colorCode ?: ""
                    )
                )
            } else {
                // The sort keys, in order, are: school type first, then team classes, then pupils
                // last, then active before inactive, then lower-cased name in the default locale.
                // For example, a team class "b" precedes an active non-team class "a".
                val sortedList = group.inventoryList.sortedWith { inventory1, inventory2 ->
                    val schoolFirstCompare =
                        (inventory2.itemType == Inventory.ItemType.SCHOOL.value) compareTo (inventory1.itemType == Inventory.ItemType.SCHOOL.value)

                    if (schoolFirstCompare != 0) {
                        return@sortedWith schoolFirstCompare
                    }

                    val teamClassFirstCompare = inventory2.isTeamClass compareTo inventory1.isTeamClass

                    if (teamClassFirstCompare != 0) {
                        return@sortedWith teamClassFirstCompare
                    }

                    val pupilLastCompare =
                        (inventory1.itemType == Inventory.ItemType.PUPIL.value) compareTo (inventory2.itemType == Inventory.ItemType.PUPIL.value)

                    if (pupilLastCompare != 0) {
                        return@sortedWith pupilLastCompare
                    }

                    val activeFirstCompare = inventory2.isActive compareTo inventory1.isActive

                    if (activeFirstCompare != 0){
                        return@sortedWith activeFirstCompare
                    }

                    inventory1.name.lowercase(Locale.getDefault())
                        .compareTo(inventory2.name.lowercase(Locale.getDefault()))
                }

                // Inventories of any other item type are dropped by returning null here.
                val schoolItems = sortedList.mapNotNull { inventory ->
                    when(inventory.itemType) {
                        Inventory.ItemType.SCHOOL.value -> {
                            inventory.toSchoolItem()
                        }
                        Inventory.ItemType.CLASS.value -> {
                            inventory.toClassItem()
                        }
                        Inventory.ItemType.PUPIL.value -> {
                            inventory.toPupilItem()
                        }
                        else -> {
                            null
                        }
                    }
                }

                inventoryItems.addAll(schoolItems)
            }
        }

        return Result.Success.Value(inventoryItems)
    }

    data class Params(val withSync: Boolean = false, val withCleanUp: Boolean = true)
}
