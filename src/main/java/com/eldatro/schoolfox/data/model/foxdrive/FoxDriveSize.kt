/*
 * Pairs a used amount with a maximum, both stored as Long values.
 */
package com.eldatro.schoolfox.data.model.foxdrive

data class FoxDriveSize(
    val used: Long,
    val max: Long,
)
