/*
 * Models the entries of an inventory list as schools, classes, pupils or an empty placeholder.
 * Each entry has an id and a selection flag that defaults to false. Since the class is sealed, a
 * `when` over it can cover all four cases without an else branch.
 */
package com.eldatro.schoolfox.presentation.model.inventory

import com.eldatro.schoolfox.data.enums.PurchasedFeatureType

sealed class InventoryItem {
    abstract val id: String
    /**
     * Data classes let a caller flip this with copy(isSelected = true) and leave the other fields
     * unchanged.
     */
    abstract val isSelected: Boolean

    data class School(
        override val id: String,
        val name: String,
        val canCreateClass: Boolean,
        val colorCode: String,
        val isFoxAdmin: Boolean,
        val schoolId: String,
        override val isSelected: Boolean = false
    ) : InventoryItem()

    data class Class(
        override val id: String,
        val name: String,
        val colorCode: String,
        val hasUnreadMessages: Boolean,
        val hasUnreadDiscussions: Boolean,
        val purchasedFeatureType: PurchasedFeatureType,
        val schoolClassPictureUrl: String,
        val isActive: Boolean,
        val isTeamClass: Boolean,
        override val isSelected: Boolean = false
    ) : InventoryItem()

    /**
     * A pupil names its class by both schoolClassId and schoolClassName.
     */
    data class Pupil(
        override val id: String,
        val name: String,
        val schoolClassName: String,
        val colorCode: String,
        val hasUnreadMessages: Boolean,
        val hasUnreadDiscussions: Boolean,
        val schoolClassPictureUrl: String,
        val isActive: Boolean,
        val schoolClassId : String,
        override val isSelected: Boolean = false
    ) : InventoryItem()

    /**
     * Holds no name, only an id and a color.
     */
    data class EmptyState(
        override val id: String,
        val colorCode: String,
        override val isSelected: Boolean = false
    ) : InventoryItem()
}
