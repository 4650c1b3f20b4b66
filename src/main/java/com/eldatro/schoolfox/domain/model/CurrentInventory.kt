/*
 * Describes a pupil, class or team class by id, type, name, optional color and purchased feature.
 */
package com.eldatro.schoolfox.domain.model

data class CurrentInventory(
    val id: String,
    val type: Type,
    val name: String,
    val schoolClassColor: String?,
    val purchasedFeature: String?
) {
    enum class Type {
        PUPIL,
        CLASS,
        TEAM_CLASS
    }
}
