/*
 * Builds a TrackingLocalDataSource for Koin from the scope's Android Context and Gson; the
 * parameters are not read.
 */
package com.eldatro.schoolfox.di

import android.content.Context
import com.google.gson.Gson
import com.eldatro.schoolfox.data.source.tracking.local.TrackingLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackingLocalDataSourceDefinition : (Scope, DefinitionParameters) -> TrackingLocalDataSource {
    /**
     * The Context comes first and Gson second, as the constructor expects. Get throws if either
     * binding is missing.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TrackingLocalDataSource =
        TrackingLocalDataSource(
            scope.get<Context>(),
            scope.get<Gson>()
        )
}
