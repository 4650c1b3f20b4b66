/*
 * Supplies Koin with a GetHeaderDataUseCase built from the settings and school-class repositories
 * of the current scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.main.GetHeaderDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetHeaderDataUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetHeaderDataUseCase> {
    /**
     * The parameters are unused; both repositories must resolve from the scope, or construction
     * fails before the use case exists.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetHeaderDataUseCase = GetHeaderDataUseCase(
        scope.get<SettingsRepository>(),
        scope.get<SchoolClassRepository>(),
    )
}
