/*
 * Supplies Koin with a GetChooseTimetableClassItemsUseCase built around the
 * SchoolClassesShortRepository that the calling scope provides.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableClassItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Declaring an object of the definition function type lets one shared instance be handed to Koin
 * wherever a definition lambda is expected.
 */
internal object GetChooseTimetableClassItemsUseCaseDefinition : (Scope, DefinitionParameters) -> GetChooseTimetableClassItemsUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetChooseTimetableClassItemsUseCase {
        // The repository is looked up on every invoke call rather than cached here.
        val schoolClassesShortRepository = scope.get<SchoolClassesShortRepository>()
        return GetChooseTimetableClassItemsUseCase(
            schoolClassesShortRepository
        )
    }
}
