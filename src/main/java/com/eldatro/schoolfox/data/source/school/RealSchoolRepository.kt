/*
 * Implements SchoolRepository by passing both change-request calls unchanged to a single
 * SchoolDataSource, with no caching, threading or error handling of its own.
 */
package com.eldatro.schoolfox.data.source.school

import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

class RealSchoolRepository(private val remote: SchoolDataSource) : SchoolRepository {

    override suspend fun hasChangeRequest(schoolId: String): Boolean {
        return remote.hasChangeRequest(schoolId)
    }

    override suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        return remote.submitPurchasedFeatureChangeRequest(purchasedFeature)
    }

}
