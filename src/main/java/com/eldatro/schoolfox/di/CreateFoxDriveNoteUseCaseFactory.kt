/*
 * Koin definition producing a CreateFoxDriveNoteUseCase by resolving the settings and FoxDrive
 * repositories from the scope on each invoke.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.CreateFoxDriveNoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateFoxDriveNoteUseCaseFactory : (Scope, DefinitionParameters) -> CreateFoxDriveNoteUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): CreateFoxDriveNoteUseCase {
        // Arguments bind by position, so any reordering of the constructor must be mirrored here,
        // with settings first.
        return CreateFoxDriveNoteUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
