/*
 * Koin definition producing a SaveFoxDriveFolderUseCase from the FoxDrive and settings
 * repositories resolved in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.SaveFoxDriveFolderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SaveFoxDriveFolderUseCaseFactory : (Scope, DefinitionParameters) -> SaveFoxDriveFolderUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): SaveFoxDriveFolderUseCase {
        // Unlike the other FoxDrive factories, FoxDrive is passed first and settings second,
        // following this constructor.
        return SaveFoxDriveFolderUseCase(
            scope.get<FoxDriveRepository>(),
            scope.get<SettingsRepository>()
        )
    }
}
