/*
 * Builds a GetCurrentTimeTableUseCase for Koin on each invoke, from four repositories resolved in
 * the given scope: settings, inventory, short school classes and teachers.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.timetable.GetCurrentTimeTableUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is a function of Scope and DefinitionParameters. That lets it stand where Koin
 * expects a definition lambda with Scope as receiver.
 */
internal object GetCurrentTimeTableUseCaseDefinition : (Scope, DefinitionParameters) -> GetCurrentTimeTableUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentTimeTableUseCase {
        return GetCurrentTimeTableUseCase(
            scope.get<SettingsRepository>(),
            scope.get<InventoryRepository>(),
            scope.get<SchoolClassesShortRepository>(),
            scope.get<TeachersRepository>()
        )
    }

}
