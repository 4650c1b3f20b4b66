/*
 * Builds an UploadFileToFoxDriveUseCase for Koin from three repositories resolved in the calling
 * scope: FoxDrive, school class and settings. As a Function2 over Scope and DefinitionParameters,
 * it matches Koin's definition-lambda shape.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.UploadFileToFoxDriveUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for UploadFileToFoxDriveUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object UploadFileToFoxDriveUseCaseDefinition :
    Function2<Scope, DefinitionParameters, UploadFileToFoxDriveUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): UploadFileToFoxDriveUseCase {
        // The positional order must stay FoxDrive, school class, then settings to match the
        // constructor.
        return UploadFileToFoxDriveUseCase(
            scope.get<FoxDriveRepository>(),
            scope.get<SchoolClassRepository>(),
            scope.get<SettingsRepository>()
        )
    }
}
