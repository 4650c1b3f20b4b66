/*
 * Builds a FoxDriveRemoteDataSource from three dependencies resolved by type from the Koin scope,
 * in the shape of a definition function; the parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.remote.FoxDriveRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoxDriveRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, FoxDriveRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        FoxDriveRemoteDataSource(scope.get(), scope.get(), scope.get())
}
