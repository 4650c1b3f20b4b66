/*
 * Builds a MeetingsLocalDataSource with one dependency resolved by type from the Koin scope; the
 * definition parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.meetings.local.MeetingsLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MeetingsLocalDataSourceFactory : Function2<Scope, DefinitionParameters, MeetingsLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        MeetingsLocalDataSource(scope.get())
}
