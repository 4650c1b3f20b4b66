/*
 * Produces a GetTeachersToClassUseCase for Koin, built from the settings and teacher-to-class
 * repositories that invoke looks up in the supplied scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.schoolclass.GetTeachersToClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTeachersToClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetTeachersToClassUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTeachersToClassUseCase {
    // The local variable types pick which definitions get resolves, so changing a type changes
    // which bean is injected.
    val settingsRepository: SettingsRepository = scope.get()
    val teacherToClassRepository: TeacherToClassRepository = scope.get()
    return GetTeachersToClassUseCase(settingsRepository, teacherToClassRepository)
  }
}
