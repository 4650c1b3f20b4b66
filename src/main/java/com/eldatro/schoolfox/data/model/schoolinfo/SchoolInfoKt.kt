/*
 * Picks a SchoolInfo subclass by exact itemType, turning null strings into empty ones.
 */
@file:JvmName("SchoolInfoKt")

package com.eldatro.schoolfox.data.model.schoolinfo

import com.eldatro.schoolfox.data.entities.SchoolInfoItems

fun SchoolInfoItems.toSchoolInfo() = when (itemType){
    "Text" -> SchoolInfo.Text(title?: "", content?: "", id ?: "", order)
    "Logo" -> SchoolInfo.Logo(title?: "", logoUrl?: "", id ?: "", order)
    "Link" -> SchoolInfo.Link(title?: "", content?: "", actionText?: "", id ?: "", order)
    else -> null
}
