package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.timetable.local.TimetableItemsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the timetable items local data source.
 */
internal val timetableItemsLocalDataSourceDefinition: Scope.(DefinitionParameters) -> TimetableItemsLocalDataSource = {
    TimetableItemsLocalDataSource(
        get<PersistenceFacade>()
    )
}
