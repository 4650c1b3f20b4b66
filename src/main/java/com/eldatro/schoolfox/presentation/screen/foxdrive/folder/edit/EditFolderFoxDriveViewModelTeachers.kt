/*
 * Turns a positional input list into selectable teacher rows for the folder participant picker,
 * keeping the input order. The current teacher's row is always selected, and its searched flag is
 * always false.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

internal object EditFolderFoxDriveViewModelTeachers : (List<Any>) -> List<SelectableParticipant> {

    override fun invoke(data: List<Any>): List<SelectableParticipant> {
        val teachersToClasses = data[0] as List<TeacherToClasses>
        val selectedFolderTeacherIds = data[1] as List<String>
        val filteredTeachersIds = data[2] as List<String>
        val currentTeacherUserId = data[3] as String
        val teacherSearchField = data[4] as String
        val teachersAllSelected = data[5] as Boolean
        val selectableTeachers =
            teachersToClasses.map {
                // Only the current user's own entry is unselectable; this flag is folded into the
                // searched flag below.
                val isSelectable = it.teacherId != currentTeacherUserId
                val isSelected = selectedFolderTeacherIds.contains(it.teacherId)
                        || currentTeacherUserId == it.teacherId
                // An empty search field or the all-selected flag marks each teacher as searched
                // before the selectable check.
                val isSearched = if (teachersAllSelected || teacherSearchField.isEmpty()) {
                    true
                } else {
                    filteredTeachersIds.contains(it.teacherId)
                }
                SelectableParticipant(it, isSelected, isSearched && isSelectable)
            }
        return selectableTeachers
    }

}
