/*
 * Describes a folder by its parent, its access lists and types, a submission flag and a school
 * class; only name, flag and class cannot be null.
 */
package com.eldatro.schoolfox.data.model.foxdrive

data class FoxDriveFolder(
    val id: String? = "00000000-0000-0000-0000-000000000000",
    val parentItemId: String?,
    val name: String,
    val pupilIds: List<String>?,
    val teacherIds: List<String>?,
    val parentsAccessType: String?,
    val teachersAccessType: String?,
    val isSubmissionFolder: Boolean,
    val schoolClassId: String,
)
