/*
 * Lists every operation a school-class source may offer, each defaulting to throw
 * UnsupportedOperationException. This lets a memory source and a remote source implement different
 * subsets behind one type.
 */
package com.eldatro.schoolfox.data.source.schoolclass

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

import kotlinx.coroutines.flow.Flow

interface SchoolClassDataSource {

    fun getSchoolClass(id: String): Flow<SchoolClasses?> {
        throw UnsupportedOperationException()
    }

    suspend fun getSchoolClassById(id: String): SchoolClasses {
        throw UnsupportedOperationException()
    }

    suspend fun hasPurchasedFeatureChangeRequest(classId: String): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * The parameter is nullable, but the repository only passes non-null classes here.
     */
    suspend fun setSchoolClass(clazz: SchoolClasses?) {
        throw UnsupportedOperationException()
    }

    suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        throw UnsupportedOperationException()
    }

}
