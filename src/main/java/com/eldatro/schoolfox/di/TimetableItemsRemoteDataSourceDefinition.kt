package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.timetable.remote.TimetableItemsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the timetable items remote data source.
 */
internal val timetableItemsRemoteDataSourceDefinition: Scope.(DefinitionParameters) -> TimetableItemsRemoteDataSource = {
    TimetableItemsRemoteDataSource(
        get<RemoteFacade>(),
        get<PersistenceFacade>()
    )
}
