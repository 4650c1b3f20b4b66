/*
 * Koin definition producing an UpdateFoxDriveLinkUseCase, built fresh on each invoke from the
 * settings and FoxDrive repositories in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.UpdateFoxDriveLinkUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UpdateFoxDriveLinkUseCaseFactory : (Scope, DefinitionParameters) -> UpdateFoxDriveLinkUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): UpdateFoxDriveLinkUseCase {
        // Dependencies are positional: settings, then FoxDrive, as in the create and get link
        // factories.
        return UpdateFoxDriveLinkUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
