package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.schoolclassesshort.remote.SchoolClassesShortRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the school classes short remote data source.
 */
internal val schoolClassesShortRemoteDataSourceDefinition: Scope.(DefinitionParameters) -> SchoolClassesShortRemoteDataSource = {
    SchoolClassesShortRemoteDataSource(
        get<PersistenceFacade>(),
        get<RemoteFacade>()
    )
}
