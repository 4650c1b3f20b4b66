package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.memory.SchoolClassMemoryDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the school class memory data source.
 */
internal val schoolClassMemoryDataSourceDefinition: Scope.(DefinitionParameters) -> SchoolClassMemoryDataSource = {
    SchoolClassMemoryDataSource()
}
