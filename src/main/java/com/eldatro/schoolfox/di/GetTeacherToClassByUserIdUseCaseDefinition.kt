/*
 * Resolves the settings and teacher-to-class repositories from a Koin scope and constructs a
 * GetTeacherToClassByUserIdUseCase from them.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.schoolclass.GetTeacherToClassByUserIdUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetTeacherToClassByUserIdUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetTeacherToClassByUserIdUseCase> {
  /**
   * Implementing Function2 lets this object be used wherever Koin expects a definition lambda that
   * takes the scope and its parameters.
   */
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetTeacherToClassByUserIdUseCase {
    val settingsRepository: SettingsRepository = scope.get()
    val teacherToClassRepository: TeacherToClassRepository = scope.get()
    return GetTeacherToClassByUserIdUseCase(settingsRepository, teacherToClassRepository)
  }
}
