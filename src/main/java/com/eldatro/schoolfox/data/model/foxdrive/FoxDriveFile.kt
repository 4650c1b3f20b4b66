/*
 * Immutable value that pairs a file's path with its name; equality compares both fields.
 */
package com.eldatro.schoolfox.data.model.foxdrive

data class FoxDriveFile(
    val path: String,
    val name: String,
)
