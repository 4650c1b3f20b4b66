/*
 * Creates a SyncSchoolClassUseCase for Koin from the school-class and settings repositories and an
 * Android Context, all resolved from the scope each time invoke runs.
 */
package com.eldatro.schoolfox.di

import android.content.Context
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.schoolclass.SyncSchoolClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SyncSchoolClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SyncSchoolClassUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): SyncSchoolClassUseCase {
    val schoolClassRepository: SchoolClassRepository = scope.get()
    val settingsRepository: SettingsRepository = scope.get()
    val context: Context = scope.get()
    // The order is school-class repository, settings repository, then Context, which must match
    // the constructor's positions.
    return SyncSchoolClassUseCase(schoolClassRepository, settingsRepository, context)
  }
}
