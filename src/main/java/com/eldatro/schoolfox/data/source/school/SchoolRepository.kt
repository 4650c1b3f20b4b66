/*
 * Declares the suspend operations callers use to check for and submit a school's purchased-feature
 * change request.
 */
package com.eldatro.schoolfox.data.source.school

import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

interface SchoolRepository {

    suspend fun hasChangeRequest(schoolId: String): Boolean

    suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature)

}
