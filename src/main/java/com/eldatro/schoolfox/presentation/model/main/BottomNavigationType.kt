/*
 * Describes which bottom navigation sections each class variant shows: every flag defaults to
 * true, and each object turns off only the sections it lacks.
 */
package com.eldatro.schoolfox.presentation.model.main

sealed class BottomNavigationType(
    val foxDriveEnabled: Boolean = true,
    val messagesEnabled: Boolean = true,
    val checklistsEnabled: Boolean = true,
    val discussionsEnabled: Boolean = true,
    val appsEnabled: Boolean = true
) {
    object Class: BottomNavigationType()
    object ChildClass: BottomNavigationType(
        checklistsEnabled = false
    )
    /**
     * Team classes hide checklists and messages, leaving drive, discussions and apps on.
     */
    object TeamClass: BottomNavigationType(
        checklistsEnabled = false,
        messagesEnabled = false
    )
}
