/*
 * Builds a GetChildClassInfoUseCase for Koin on each invoke, from the settings, school class and
 * teachers repositories resolved in the given scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.childclassinfo.GetChildClassInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetChildClassInfoUseCaseDefinition : (Scope, DefinitionParameters) -> GetChildClassInfoUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetChildClassInfoUseCase {
        // The arguments are positional, so their order must match the constructor's. If any
        // repository is missing from the scope, Koin throws before the use case is built.
        return GetChildClassInfoUseCase(
            scope.get<SettingsRepository>(),
            scope.get<SchoolClassRepository>(),
            scope.get<TeachersRepository>()
        )
    }

}
