/*
 * Koin definition producing a CreateFoxDriveLinkUseCase; each invoke looks up the settings and
 * FoxDrive repositories in the scope and builds a new instance.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.CreateFoxDriveLinkUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateFoxDriveLinkUseCaseFactory : (Scope, DefinitionParameters) -> CreateFoxDriveLinkUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreateFoxDriveLinkUseCase {
        // Settings comes before FoxDrive here, the reverse of SaveFoxDriveFolderUseCaseFactory.
        return CreateFoxDriveLinkUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
