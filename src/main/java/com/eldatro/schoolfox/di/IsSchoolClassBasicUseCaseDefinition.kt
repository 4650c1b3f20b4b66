/*
 * Builds an IsSchoolClassBasicUseCase from a Koin scope, resolving the school-class repository and
 * the settings repository by type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassBasicUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object IsSchoolClassBasicUseCaseDefinition :
    Function2<Scope, DefinitionParameters, IsSchoolClassBasicUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): IsSchoolClassBasicUseCase {
    val schoolClassRepository: SchoolClassRepository = scope.get()
    val settingsRepository: SettingsRepository = scope.get()
    // Unlike the organization-type definitions, this one passes the school-class repository first,
    // following this constructor's parameter order.
    return IsSchoolClassBasicUseCase(schoolClassRepository, settingsRepository)
  }
}
