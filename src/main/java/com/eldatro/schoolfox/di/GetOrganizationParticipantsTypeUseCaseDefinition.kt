/*
 * Gives Koin a factory function for GetOrganizationParticipantsTypeUseCase that reads the settings
 * and school-class repositories from the scope, with the same dependencies and argument order as
 * the employees-type definition.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.GetOrganizationParticipantsTypeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object holds no state, so the same instance can serve every resolution of this definition.
 */
internal object GetOrganizationParticipantsTypeUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetOrganizationParticipantsTypeUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetOrganizationParticipantsTypeUseCase {
    val settingsRepository: SettingsRepository = scope.get()
    val schoolClassRepository: SchoolClassRepository = scope.get()
    return GetOrganizationParticipantsTypeUseCase(settingsRepository, schoolClassRepository)
  }
}
