package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.timetable.RealTimetableItemsRepository
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsDataSource
import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.data.source.timetable.local.TimetableItemsLocalDataSource
import com.eldatro.schoolfox.data.source.timetable.remote.TimetableItemsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition of the timetable items repository.
 */
internal val timetableItemsRepositoryDefinition: Scope.(DefinitionParameters) -> TimetableItemsRepository = {
    RealTimetableItemsRepository(
        get<TimetableItemsDataSource>(named<TimetableItemsLocalDataSource>()),
        get<TimetableItemsDataSource>(named<TimetableItemsRemoteDataSource>())
    )
}
