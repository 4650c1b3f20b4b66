/*
 * Pairs a Users entity with a relation string and three boolean flags for one connected-parent
 * row.
 */
package com.eldatro.schoolfox.presentation.model.parents

import com.eldatro.schoolfox.data.entities.Users

data class ConnectedParentItem(
    val user: Users,
    val relation: String,
    val isBlockCallerId:Boolean,
    val isParent:Boolean,
    val isCurrentUser :Boolean
)
