/*
 * Builds a TrackingRemoteDataSource for Koin from a TrackingService and a Gson instance resolved
 * from the scope, ignoring the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.google.gson.Gson
import com.eldatro.schoolfox.data.source.tracking.remote.TrackingRemoteDataSource
import com.eldatro.schoolfox.data.source.tracking.remote.TrackingService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackingRemoteDataSourceDefinition :
    (Scope, DefinitionParameters) -> TrackingRemoteDataSource {
    /**
     * The TrackingService must already be bound in this scope, along with Gson. Otherwise
     * resolution throws before the data source exists.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TrackingRemoteDataSource =
        TrackingRemoteDataSource(
            scope.get<TrackingService>(),
            scope.get<Gson>()
        )
}
