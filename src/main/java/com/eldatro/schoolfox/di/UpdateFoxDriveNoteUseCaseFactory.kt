/*
 * Koin definition producing an UpdateFoxDriveNoteUseCase, built on each invoke from the settings
 * and FoxDrive repositories found in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.UpdateFoxDriveNoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateFoxDriveNoteUseCaseFactory : (Scope, DefinitionParameters) -> UpdateFoxDriveNoteUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): UpdateFoxDriveNoteUseCase {
        // Each get resolves in argument order and fails if its type has no definition in the
        // scope.
        return UpdateFoxDriveNoteUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
