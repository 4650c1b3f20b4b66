/*
 * Keeps at most one school class in memory as a state flow that starts at null. Each write
 * replaces it, and current observers receive the new value.
 */
package com.eldatro.schoolfox.data.source.schoolclass.memory

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassDataSource

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SchoolClassMemoryDataSource : SchoolClassDataSource {

    private val schoolClassStateFlow = MutableStateFlow<SchoolClasses?>(null)

    /**
     * Every caller gets a read-only view of the same single slot, whatever id is passed.
     */
    override fun getSchoolClass(id: String): StateFlow<SchoolClasses?> {
        return schoolClassStateFlow.asStateFlow()
    }

    override suspend fun setSchoolClass(clazz: SchoolClasses?) {
        schoolClassStateFlow.value = clazz
    }
}
