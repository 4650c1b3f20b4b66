/*
 * Koin definition creating a GetFoxDriveNoteUseCase by resolving the settings and FoxDrive
 * repositories from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveNoteUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveNoteUseCaseFactory : (Scope, DefinitionParameters) -> GetFoxDriveNoteUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetFoxDriveNoteUseCase {
        // Argument order matches the create and update note factories: settings first, then
        // FoxDrive.
        return GetFoxDriveNoteUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
