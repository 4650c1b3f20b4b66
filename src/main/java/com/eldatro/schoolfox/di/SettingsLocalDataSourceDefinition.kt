/*
 * Builds a SettingsLocalDataSource for Koin from the scope's SharedPreferences and Gson instances;
 * the definition parameters are ignored.
 */
package com.eldatro.schoolfox.di

import android.content.SharedPreferences
import com.google.gson.Gson
import com.eldatro.schoolfox.data.source.settings.local.SettingsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsLocalDataSourceDefinition : (Scope, DefinitionParameters) -> SettingsLocalDataSource {
    /**
     * The argument order matches the constructor: preferences, then Gson. A missing binding for
     * either makes get throw.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsLocalDataSource =
        SettingsLocalDataSource(
            scope.get<SharedPreferences>(),
            scope.get<Gson>()
        )
}
