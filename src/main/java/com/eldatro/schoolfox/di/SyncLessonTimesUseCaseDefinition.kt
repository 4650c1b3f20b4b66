/*
 * Gives Koin a SyncLessonTimesUseCase wired to the TimetableItemsRepository found in the
 * requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.timetable.TimetableItemsRepository
import com.eldatro.schoolfox.domain.timetable.SyncLessonTimesUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncLessonTimesUseCaseDefinition : (Scope, DefinitionParameters) -> SyncLessonTimesUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): SyncLessonTimesUseCase {
        // This is the same repository type that GetTimetableItemsUseCaseDefinition requests, so
        // both use cases depend on one binding.
        val timetableItemsRepository = scope.get<TimetableItemsRepository>()
        return SyncLessonTimesUseCase(
            timetableItemsRepository
        )
    }
}
