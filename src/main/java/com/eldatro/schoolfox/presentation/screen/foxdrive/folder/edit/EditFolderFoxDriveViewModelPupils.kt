/*
 * Turns a positional input list into sorted, selectable pupil rows for the folder participant
 * picker. Rows are ordered by first name for PUPIL_FIRST_NAME and by last name for any other
 * sorting order.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder

internal object EditFolderFoxDriveViewModelPupils : (List<Any>) -> List<SelectableParticipant> {

    override fun invoke(data: List<Any>): List<SelectableParticipant> {
        // Indexes 0 to 5 must hold these types in this order; a wrong type fails at the cast or on
        // first use of the list.
        val pupils = data[0] as List<Pupils>
        val selectedFolderPupils = data[1] as List<String>
        val filteredPupilsIds = data[2] as List<String>
        val pupilSearchField = data[3] as String
        val pupilsAllSelected = data[4] as Boolean
        val pupilSortingOrder = data[5] as SortingOrder
        val selectablePupils = pupils
            .sortedBy { c ->
                if (pupilSortingOrder == SortingOrder.PUPIL_FIRST_NAME) c.firstName else c.lastName
            }
            .map { pupil ->
                val isSelected = selectedFolderPupils.contains(pupil.id)
                // Example: with an empty search field, a pupil missing from filteredPupilsIds
                // still counts as searched.
                val isSearched = if (pupilsAllSelected || pupilSearchField.isEmpty()) {
                    true
                } else {
                    filteredPupilsIds.contains(pupil.id)
                }
                SelectableParticipant(pupil, isSelected, isSearched)
            }
        return selectablePupils
    }

}
