/*
 * Models rows of a timetable picker, all sharing an id from the sealed parent: Type rows carry a
 * timetable type, and Item rows carry a named timetable, its type and a selection flag that
 * defaults to false. RoleType reduces a user's three flags to one role.
 */
package com.eldatro.schoolfox.presentation.model.timetable

import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable

sealed class ChooseTimetablesItem {
    abstract val id: String

    data class Type(
        override val id: String,
        val type: CurrentTimetable.Type
    ) : ChooseTimetablesItem()

    data class Item(
        override val id: String,
        val name: String,
        val timetableType: CurrentTimetable.Type,
        val isSelected: Boolean = false
    ) : ChooseTimetablesItem()

    enum class RoleType {
        ADMIN,
        ADMIN_TEACHER,
        TEACHER,
        PARENT;

        companion object {
            /**
             * Admin and teacher flags decide first and the parent flag counts only when both are
             * false. For example, (false, true, true) gives TEACHER, and (false, false, false)
             * falls through to ADMIN.
             */
            fun getTimetableRoleType(isAdmin: Boolean, isTeacher: Boolean, isParent: Boolean): RoleType =
                when {
                    isAdmin && !isTeacher -> ADMIN
                    isAdmin && isTeacher -> ADMIN_TEACHER
                    !isAdmin && isTeacher -> TEACHER
                    !isAdmin && !isTeacher && isParent -> PARENT
                    else -> ADMIN
                }
        }
    }
}
