/*
 * Builds a SetEmployeesParticipantsTypeUseCase for Koin from the settings and school-class
 * repositories of the current scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.SetEmployeesParticipantsTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SetEmployeesParticipantsTypeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SetEmployeesParticipantsTypeUseCase> {
    /**
     * Settings comes first and school class second, matching the constructor's argument order; the
     * parameters are unused, and each call builds a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SetEmployeesParticipantsTypeUseCase =
        SetEmployeesParticipantsTypeUseCase(
            scope.get<SettingsRepository>(),
            scope.get<SchoolClassRepository>(),
        )
}
