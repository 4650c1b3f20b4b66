/*
 * Holds a named URL with an optional description that may be null.
 */
package com.eldatro.schoolfox.data.model.foxdrive

data class FoxDriveLink(
    val name: String,
    val url: String,
    val description: String?
)
