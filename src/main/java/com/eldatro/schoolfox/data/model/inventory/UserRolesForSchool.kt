/*
 * Three independent flags say which roles a user holds at a school, so any combination of them,
 * including none or all, can be set.
 */
package com.eldatro.schoolfox.data.model.inventory

data class UserRolesForSchool(
    val isAdmin: Boolean,
    val isTeacher: Boolean,
    val isParent: Boolean
)
