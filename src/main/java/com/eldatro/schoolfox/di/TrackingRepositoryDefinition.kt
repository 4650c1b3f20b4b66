/*
 * Builds the TrackingRepository for Koin as a RealTrackingRepository. It takes two
 * TrackingDataSource instances chosen by type qualifiers for the local and remote classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.tracking.RealTrackingRepository
import com.eldatro.schoolfox.data.source.tracking.TrackingDataSource
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.data.source.tracking.local.TrackingLocalDataSource
import com.eldatro.schoolfox.data.source.tracking.remote.TrackingRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object TrackingRepositoryDefinition : (Scope, DefinitionParameters) -> TrackingRepository {
    /**
     * Lookups use the TrackingDataSource interface with TypeQualifier of each concrete class, so
     * the bindings must carry exactly those qualifiers. The first argument is the local source and
     * the second the remote. Both share one type, so the compiler would not catch swapped
     * positions.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TrackingRepository =
        RealTrackingRepository(
            scope.get<TrackingDataSource>(TypeQualifier(TrackingLocalDataSource::class)),
            scope.get<TrackingDataSource>(TypeQualifier(TrackingRemoteDataSource::class))
        )
}
