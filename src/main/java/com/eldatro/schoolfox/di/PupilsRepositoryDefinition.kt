/*
 * Resolves the two PupilsDataSource implementations by type qualifier and wraps them in
 * RealPupilsRepository, which is returned as the PupilsRepository interface.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsDataSource
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.pupils.RealPupilsRepository
import com.eldatro.schoolfox.data.source.pupils.local.PupilsLocalDataSource
import com.eldatro.schoolfox.data.source.pupils.remote.PupilsRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object PupilsRepositoryDefinition : (Scope, DefinitionParameters) -> PupilsRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PupilsRepository {
        // Each qualifier must match the one its data source was registered with, or the lookup
        // finds no definition. Local is passed before remote to match the constructor.
        return RealPupilsRepository(
            scope.get<PupilsDataSource>(TypeQualifier(PupilsLocalDataSource::class)),
            scope.get<PupilsDataSource>(TypeQualifier(PupilsRemoteDataSource::class))
        )
    }
}
