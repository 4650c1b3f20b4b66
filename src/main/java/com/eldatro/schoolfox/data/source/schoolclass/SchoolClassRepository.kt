/*
 * Declares the school-class operations callers use: streaming and one-shot class lookups, plus
 * purchased-feature change-request calls.
 */
package com.eldatro.schoolfox.data.source.schoolclass

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

import kotlinx.coroutines.flow.Flow

interface SchoolClassRepository {

    /**
     * force defaults to false, so the cached class is used unless a refresh is requested.
     */
    fun getSchoolClass(id: String, force: Boolean = false): Flow<SchoolClasses>

    suspend fun getSchoolClassById(id: String): SchoolClasses

    suspend fun hasPurchasedFeatureChangeRequest(classId: String): Boolean

    suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature)

}
