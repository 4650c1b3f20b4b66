/*
 * Reads a school's short class list; leaving out withSync means false, so stored data comes first.
 */
package com.eldatro.schoolfox.data.source.schoolclassesshort

import com.eldatro.schoolfox.data.entities.SchoolClassesShort

interface SchoolClassesShortRepository {

    suspend fun getSchoolClassesShort(
        schoolId: String,
        withSync: Boolean = false
    ): List<SchoolClassesShort>
}
