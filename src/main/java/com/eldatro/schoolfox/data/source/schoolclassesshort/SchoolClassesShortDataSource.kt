/*
 * Declares the one fetch every source shares; implementations that don't override it throw
 * UnsupportedOperationException.
 */
package com.eldatro.schoolfox.data.source.schoolclassesshort

import com.eldatro.schoolfox.data.entities.SchoolClassesShort

interface SchoolClassesShortDataSource {

    suspend fun getSchoolClassesShort(schoolId: String): List<SchoolClassesShort> {
        throw UnsupportedOperationException()
    }
}
