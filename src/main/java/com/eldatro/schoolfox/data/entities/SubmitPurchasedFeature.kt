package com.eldatro.schoolfox.data.entities

/**
 * Body of a plan change request for a class (studentId set) or a school (principalId set).
 * premiumType is the wire value of the requested plan, e.g. "Plus". Kotlin, because the callers
 * build it with named arguments.
 */
data class SubmitPurchasedFeature(
    val requesterName: String?,
    val studentId: String?,
    val principalId: String?,
    val premiumType: String,
) {
    var contactEmail: String? = null
}
