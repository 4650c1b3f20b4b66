/*
 * Derives the pupil sort order from a teacher-to-class record by substring match on its
 * pupilSortOrder.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.presentation.model.pupils.SortingOrder

internal class TeacherToClassesToSortingOrderFunction : Function<TeacherToClasses, SortingOrder> {
    override fun apply(values: TeacherToClasses): SortingOrder {
        // A null or non-matching pupilSortOrder, for example null, falls back to PUPIL_LAST_NAME.
        return if (values.pupilSortOrder?.contains(SortingOrder.PUPIL_FIRST_NAME.value) == true) {
            SortingOrder.PUPIL_FIRST_NAME
        } else {
            SortingOrder.PUPIL_LAST_NAME
        }
    }
}
