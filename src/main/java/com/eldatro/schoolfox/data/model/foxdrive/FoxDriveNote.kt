/*
 * Holds a named note whose text content may be null.
 */
package com.eldatro.schoolfox.data.model.foxdrive

data class FoxDriveNote(
    val name: String,
    val content: String?
)
