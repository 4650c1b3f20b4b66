/*
 * Reads a school's short class list from persistence through
 * PersistenceFacade.getRolesSchoolClasses, moving the call onto the IO dispatcher so a blocking
 * read doesn't hold the caller's thread.
 */
package com.eldatro.schoolfox.data.source.schoolclassesshort.local

import com.eldatro.schoolfox.data.entities.SchoolClassesShort
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SchoolClassesShortLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : SchoolClassesShortDataSource {

    override suspend fun getSchoolClassesShort(schoolId: String): List<SchoolClassesShort> =
        withContext(Dispatchers.IO) {
            persistenceFacade.getRolesSchoolClasses(schoolId)
        }
}
