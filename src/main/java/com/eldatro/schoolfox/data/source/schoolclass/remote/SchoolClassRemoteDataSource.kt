/*
 * Serves school classes by syncing them from the backend through the remote facade, then reading
 * the stored copy from the persistence facade. Flow and suspend variants both follow that
 * sync-then-read order on the IO dispatcher. Purchased-feature change requests go straight to the
 * remote facade.
 */
package com.eldatro.schoolfox.data.source.schoolclass.remote

import com.eldatro.schoolfox.common.extension.catchErrors
import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassDataSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext

class SchoolClassRemoteDataSource(
    private val persistenceFacade: PersistenceFacade,
    private val remoteFacade: RemoteFacade,
) : SchoolClassDataSource {

    override fun getSchoolClass(id: String): Flow<SchoolClasses> {
        // Syncs the class from the backend, then emits the stored copy once
        val observeFlow =
            callbackFlow<SchoolClasses> {
                // The sync must finish before the read, so the emitted class reflects the backend
                // state rather than an older stored copy.
                withContext(Dispatchers.IO) {
                    remoteFacade.syncSchoolClass(id)
                    offer(persistenceFacade.getSchoolClassById(id))
                }
            }

        // The flow is cold, so each new collector repeats the sync. Null results are dropped
        // before reaching collectors.
        return observeFlow.catchErrors().filterNotNull()
    }

    override suspend fun hasPurchasedFeatureChangeRequest(classId: String): Boolean {
        // This is a plain delegation moved onto the IO dispatcher.
        return withContext(Dispatchers.IO) { remoteFacade.classHasPurchasedFeatureChangeRequest(classId) }
    }

    override suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        withContext(Dispatchers.IO) { remoteFacade.submitPurchasedFeatureChangeRequestForClass(purchasedFeature) }
    }

    /**
     * This is the one-shot counterpart of getSchoolClass. Without catchErrors, any sync or read
     * failure reaches the caller as an exception.
     */
    override suspend fun getSchoolClassById(id: String): SchoolClasses {
        return withContext(Dispatchers.IO) {
            remoteFacade.syncSchoolClass(id)
            persistenceFacade.getSchoolClassById(id)
        }
    }
}
