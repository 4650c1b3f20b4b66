/*
 * Builds a GetCurrentTeacherToClassUseCase from a Koin scope, looking up the settings and
 * teacher-to-class repositories by their declared types.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetCurrentTeacherToClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetCurrentTeacherToClassUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetCurrentTeacherToClassUseCase {
    // Each lookup runs on every invoke, so the use case gets whatever instances the scope holds at
    // that moment, which are shared if they are singletons.
    val settingsRepository: SettingsRepository = scope.get()
    val teacherToClassRepository: TeacherToClassRepository = scope.get()
    return GetCurrentTeacherToClassUseCase(settingsRepository, teacherToClassRepository)
  }
}
