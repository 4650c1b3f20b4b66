/*
 * Holds the values shown in a class header; pupilName and the parent and team flags have defaults.
 */
package com.eldatro.schoolfox.presentation.model.main

import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType

data class HeaderData(
    val className: String,
    val pupilName: String = "",
    val pupilsCount: Int?,
    val organisationEmployeesType: OrganizationEmployeesType,
    val isParent: Boolean = false,
    val isTeamClass: Boolean = false
)
