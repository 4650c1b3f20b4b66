/*
 * Gives Koin a GetTimetableItemsUseCase backed by the TimetableItemsRepository resolved from the
 * requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.domain.timetable.GetTimetableItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTimetableItemsUseCaseDefinition : (Scope, DefinitionParameters) -> GetTimetableItemsUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetTimetableItemsUseCase {
        // SyncLessonTimesUseCaseDefinition resolves this same repository type, so both use cases
        // get whatever instance Koin supplies for it.
        val timetableItemsRepository = scope.get<TimetableItemsRepository>()
        return GetTimetableItemsUseCase(
            timetableItemsRepository
        )
    }
}
