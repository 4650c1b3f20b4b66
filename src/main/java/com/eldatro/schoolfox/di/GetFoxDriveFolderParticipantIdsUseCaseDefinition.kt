/*
 * Builds a GetFoxDriveFolderParticipantIdsUseCase for Koin from three repositories fetched from
 * the resolving scope: settings, FoxDrive and teacher-to-class.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveFolderParticipantIdsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The object is a Function2 that takes a Scope first, so it matches Koin's definition shape
 * Scope.(DefinitionParameters) -> T.
 */
internal object GetFoxDriveFolderParticipantIdsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetFoxDriveFolderParticipantIdsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): GetFoxDriveFolderParticipantIdsUseCase =
        GetFoxDriveFolderParticipantIdsUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>(),
            scope.get<TeacherToClassRepository>(),
        )
}
