/*
 * Turns a Koin scope into a GetOrganizationEmployeesTypeUseCase by resolving the settings and
 * school-class repositories and passing them positionally, settings first.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.GetOrganizationEmployeesTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetOrganizationEmployeesTypeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetOrganizationEmployeesTypeUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOrganizationEmployeesTypeUseCase {
    // If either repository has no definition in the scope, Koin throws here and no use case is
    // created.
    val settingsRepository: SettingsRepository = scope.get()
    val schoolClassRepository: SchoolClassRepository = scope.get()
    return GetOrganizationEmployeesTypeUseCase(settingsRepository, schoolClassRepository)
  }
}
