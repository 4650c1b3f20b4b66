package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.schoolclassesshort.local.SchoolClassesShortLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the school classes short local data source.
 */
internal val schoolClassesShortLocalDataSourceDefinition: Scope.(DefinitionParameters) -> SchoolClassesShortLocalDataSource = {
    SchoolClassesShortLocalDataSource(
        get<PersistenceFacade>()
    )
}
