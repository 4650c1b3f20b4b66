/*
 * Serves school classes from an in-memory data source, falls back to a remote one, and caches the
 * remote result. getSchoolClass watches memory. When the cached class is missing or has a
 * different id, it switches to a remote flow whose non-null values are written to memory and then
 * read back from it. Passing force skips the cache check. The change-request calls and
 * getSchoolClassById go straight to remote.
 */
package com.eldatro.schoolfox.data.source.schoolclass

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

class RealSchoolClassRepository(
    private val memory: SchoolClassDataSource,
    private val remote: SchoolClassDataSource
) : SchoolClassRepository {

    @Synchronized
    override fun getSchoolClass(id: String, force: Boolean): Flow<SchoolClasses> {
        return if (force) {
            getRemoteSchoolClassAndSave(id)
        } else {
            memory.getSchoolClass(id)
                    .flatMapLatest { currentlyCachedClass ->
                        // Use the cached class only when it is the requested one, otherwise fetch and cache it
                        val schoolClassFlow = if (currentlyCachedClass == null || currentlyCachedClass.id != id) {
                            getRemoteSchoolClassAndSave(id)
                        } else {
                            flowOf(currentlyCachedClass)
                        }
                        schoolClassFlow
                    }
        }
    }


    override suspend fun hasPurchasedFeatureChangeRequest(classId: String): Boolean {
        return remote.hasPurchasedFeatureChangeRequest(classId)
    }

    override suspend fun submitPurchasedFeatureChangeRequest(purchasedFeature: SubmitPurchasedFeature) {
        return remote.submitPurchasedFeatureChangeRequest(purchasedFeature)
    }

    override suspend fun getSchoolClassById(id: String): SchoolClasses {
        return remote.getSchoolClassById(id)
    }

    /**
     * Each remote value replaces the memory entry. The returned flow is memory's non-null stream
     * for that id, so callers see what the cache now holds.
     */
    private fun getRemoteSchoolClassAndSave(schoolClassId: String): Flow<SchoolClasses> {
        return remote.getSchoolClass(schoolClassId)
                .filterNotNull()
                .flatMapLatest { schoolClass ->
                    memory.setSchoolClass(schoolClass)
                    memory.getSchoolClass(schoolClassId).filterNotNull()
                }
    }
}
