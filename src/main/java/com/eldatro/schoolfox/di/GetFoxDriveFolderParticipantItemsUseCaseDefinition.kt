/*
 * Assembles a GetFoxDriveFolderParticipantItemsUseCase for Koin: invoke fetches the school-class,
 * settings and FoxDrive repositories plus an Android Context from the scope, then passes all four
 * to the constructor in that order.
 */
package com.eldatro.schoolfox.di

import android.content.Context
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveFolderParticipantItemsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveFolderParticipantItemsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetFoxDriveFolderParticipantItemsUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFoxDriveFolderParticipantItemsUseCase {
    val schoolClassRepository: SchoolClassRepository = scope.get()
    val settingsRepository: SettingsRepository = scope.get()
    val fileRepository: FoxDriveRepository = scope.get()
    // Context is resolved like any other definition, so the graph must hold a Context definition
    // or Koin fails this resolution.
    val context: Context = scope.get()
    return GetFoxDriveFolderParticipantItemsUseCase(schoolClassRepository, settingsRepository,
        fileRepository, context)
  }
}
