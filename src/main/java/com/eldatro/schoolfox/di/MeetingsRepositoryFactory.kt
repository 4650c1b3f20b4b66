/*
 * Builds the meetings repository as a Koin-style definition function taking a scope and
 * parameters, and ignores the parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.MeetingsDataSource
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.RealMeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.local.MeetingsLocalDataSource
import com.eldatro.schoolfox.data.source.meetings.remote.MeetingsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object MeetingsRepositoryFactory : Function2<Scope, DefinitionParameters, MeetingsRepository> {
    /**
     * Both sources are requested as MeetingsDataSource under qualifiers named after the local and
     * remote classes, and passed local first, then remote, in the same order as the module
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MeetingsRepository =
        RealMeetingsRepository(
            scope.get<MeetingsDataSource>(named<MeetingsLocalDataSource>()),
            scope.get<MeetingsDataSource>(named<MeetingsRemoteDataSource>())
        )
}
