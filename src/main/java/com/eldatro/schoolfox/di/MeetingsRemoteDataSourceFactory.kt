/*
 * Builds a MeetingsRemoteDataSource with two dependencies resolved by type from the Koin scope;
 * the definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.remote.MeetingsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeetingsRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, MeetingsRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MeetingsRemoteDataSource(scope.get(), scope.get())
}
