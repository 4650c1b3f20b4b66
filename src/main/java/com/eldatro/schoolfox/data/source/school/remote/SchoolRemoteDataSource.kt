/*
 * Backs SchoolDataSource with RemoteFacade and runs each facade call inside
 * withContext(Dispatchers.IO). The blocking work therefore leaves the caller's dispatcher, and the
 * suspend function resumes with the result.
 */
package com.eldatro.schoolfox.data.source.school.remote

import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.school.SchoolDataSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolRemoteDataSource(
    private val remoteFacade: RemoteFacade
) : SchoolDataSource {

    override suspend fun hasChangeRequest(schoolId: String): Boolean {
        return withContext(Dispatchers.IO) {
            remoteFacade.schoolHasPurchasedFeatureChangeRequest(schoolId)
        }
    }


    override suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        // Any value the facade returns is discarded, and an exception it throws is rethrown to the
        // caller by withContext.
        withContext(Dispatchers.IO) {
            remoteFacade.submitPurchasedFeatureChangeRequestForSchool(purchasedFeature)
        }
    }


}
