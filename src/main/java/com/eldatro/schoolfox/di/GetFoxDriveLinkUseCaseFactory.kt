/*
 * Koin definition creating a GetFoxDriveLinkUseCase from the settings and FoxDrive repositories
 * found in the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveLinkUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveLinkUseCaseFactory : (Scope, DefinitionParameters) -> GetFoxDriveLinkUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): GetFoxDriveLinkUseCase {
        // Same argument order as the other FoxDrive link factories: settings, then FoxDrive.
        return GetFoxDriveLinkUseCase(
            scope.get<SettingsRepository>(),
            scope.get<FoxDriveRepository>()
        )
    }
}
