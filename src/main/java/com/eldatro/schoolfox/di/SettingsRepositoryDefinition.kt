package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.RealSettingsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsDataSource
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.settings.local.SettingsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition of the settings repository.
 */
internal val settingsRepositoryDefinition: Scope.(DefinitionParameters) -> SettingsRepository = {
    RealSettingsRepository(
        get<SettingsDataSource>(named<SettingsLocalDataSource>())
    )
}
