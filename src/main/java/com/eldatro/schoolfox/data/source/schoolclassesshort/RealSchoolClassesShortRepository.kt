/*
 * Picks a source for a school's short class list: remote when withSync is true, otherwise local,
 * with remote used only if local returns nothing.
 */
package com.eldatro.schoolfox.data.source.schoolclassesshort

import com.eldatro.schoolfox.data.entities.SchoolClassesShort

class RealSchoolClassesShortRepository(
    private val local: SchoolClassesShortDataSource,
    private val remote: SchoolClassesShortDataSource
) : SchoolClassesShortRepository {

    override suspend fun getSchoolClassesShort(
        schoolId: String,
        withSync: Boolean
    ): List<SchoolClassesShort> {
        return if (withSync) {
            remote.getSchoolClassesShort(schoolId)
        } else {
            val localClasses = local.getSchoolClassesShort(schoolId)
            // An empty local list counts as not stored, so a school with no classes reaches remote
            // on every call.
            return if (localClasses.isEmpty()) {
                remote.getSchoolClassesShort(schoolId)
            } else {
                localClasses
            }
        }
    }
}
