/*
 * Extracts the teacher id from a teacher-to-class record, returning null when it is null.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

import com.eldatro.schoolfox.data.entities.TeacherToClasses

internal class TeacherToClassesToTeacherIdFunction : Function<TeacherToClasses, String?> {
    override fun apply(values: TeacherToClasses): String? {
        return values.teacherId
    }
}
