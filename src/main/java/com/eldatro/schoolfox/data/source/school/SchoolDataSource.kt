/*
 * Declares the school data operations with default bodies that throw
 * UnsupportedOperationException, so an implementation overrides only the calls it supports.
 */
package com.eldatro.schoolfox.data.source.school

import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

interface SchoolDataSource {

    suspend fun hasChangeRequest(schoolId: String): Boolean {
        throw UnsupportedOperationException()
    }

    suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        throw UnsupportedOperationException()
    }

}
