/*
 * Bundles a child's class name, picture URL, pupil id and teacher list into one immutable value.
 */
package com.eldatro.schoolfox.presentation.model.childclassinfo

import com.eldatro.schoolfox.data.entities.Teachers

data class ChildClassInfo(
    val teachersList: List<Teachers>,
    val className: String,
    val pictureUrl: String,
    val pupilId: String)
