/*
 * Supplies Koin with a GetFoxDriveSizeUseCase built from the settings and school-class
 * repositories of the same scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSizeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveSizeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetFoxDriveSizeUseCase> {
    /**
     * Each call returns a new instance and ignores the parameters passed in; if either repository
     * has no definition, the lookup fails.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFoxDriveSizeUseCase = GetFoxDriveSizeUseCase(
        scope.get<SettingsRepository>(),
        scope.get<SchoolClassRepository>(),
    )
}
