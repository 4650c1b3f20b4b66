/*
 * Models whether a class feature is available and, if not, which viewer role it is disabled for,
 * along with that role's identifiers.
 */
package com.eldatro.schoolfox.domain.model

sealed class FeatureForClassData {
    object Enabled : FeatureForClassData()

    sealed class Disabled : FeatureForClassData() {
        object ForParent : Disabled()
        data class ForPrincipal(val schoolId: String) : Disabled()
        data class ForTeacher(val classId: String, val isConnectedToPrincipal: Boolean) : Disabled()
    }
}
