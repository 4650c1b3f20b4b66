/*
 * Wraps a pupil for list display together with a parent-view flag.
 */
package com.eldatro.schoolfox.presentation.model.pupils

import com.eldatro.schoolfox.data.entities.Pupils

data class PupilListItem(
    val pupil: Pupils,
    val isParentView: Boolean
)
