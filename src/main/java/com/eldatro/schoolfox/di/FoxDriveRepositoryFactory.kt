/*
 * Builds the FoxDrive repository as a Koin-style definition function taking a scope and
 * parameters, and ignores the parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveDataSource
import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.RealFoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.local.FoxDriveLocalDataSource
import com.eldatro.schoolfox.data.source.foxdrive.remote.FoxDriveRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object FoxDriveRepositoryFactory : Function2<Scope, DefinitionParameters, FoxDriveRepository> {
    /**
     * Both sources are requested as FoxDriveDataSource under qualifiers named after the local and
     * remote classes, and passed local first, then remote, in the same order as the module
     * definition.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): FoxDriveRepository =
        RealFoxDriveRepository(
            scope.get<FoxDriveDataSource>(named<FoxDriveLocalDataSource>()),
            scope.get<FoxDriveDataSource>(named<FoxDriveRemoteDataSource>())
        )
}
