/*
 * Extension helpers that find an inventory group by school id and map a raw Inventory entity into
 * the class, pupil or school list items that the presentation layer shows, turning missing text
 * into empty strings.
 */
package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

/**
 * Returns the first group whose derived schoolId matches, or null, so a group without any school
 * id never matches.
 */
fun List<InventoryGroup>.getGroupFromListBySchoolId(schoolId: String): InventoryGroup? {
    return find { it.schoolId == schoolId }
}

fun Inventory.toClassItem() = InventoryItem.Class(
    id = id,
    name = name.orEmpty(),
    colorCode = colorCode.orEmpty(),
    hasUnreadMessages = hasUnreadMessages ?: false,
    hasUnreadDiscussions = hasUnreadDiscussions ?: false,
    purchasedFeatureType = PurchasedFeatureType.get(purchasedFeature),
    schoolClassPictureUrl = SchoolClasses.getLogoUrl(schoolClassPictureId).orEmpty(),
    isActive = isActive ?: false,
    isTeamClass = isTeamClass
)

/**
 * Unlike toClassItem, isActive is required here, and a null value throws NullPointerException
 * during mapping.
 */
fun Inventory.toPupilItem() = InventoryItem.Pupil(
    id = id,
    name = name.orEmpty(),
    schoolClassName = schoolClassName.orEmpty(),
    colorCode = colorCode.orEmpty(),
    hasUnreadMessages = hasUnreadMessages ?: false,
    hasUnreadDiscussions = hasUnreadDiscussions ?: false,
    schoolClassPictureUrl = SchoolClasses.getLogoUrl(schoolClassPictureId).orEmpty(),
    isActive = isActive!!,
    schoolClassId = schoolClassId
)

fun Inventory.toSchoolItem() = InventoryItem.School(
    id = id,
    name = name.orEmpty(),
    canCreateClass = isCanCreateClasses,
    colorCode = colorCode.orEmpty(),
    isFoxAdmin = isFoxAdmin,
    schoolId = schoolId.orEmpty()
)
