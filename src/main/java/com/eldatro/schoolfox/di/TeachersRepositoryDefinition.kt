/*
 * Builds the TeachersRepository for Koin as a RealTeachersRepository. It combines two
 * TeachersDataSource instances selected by type qualifiers naming the local and remote classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.teachers.RealTeachersRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersDataSource
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.data.source.teachers.local.TeachersLocalDataSource
import com.eldatro.schoolfox.data.source.teachers.remote.TeachersRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object TeachersRepositoryDefinition : (Scope, DefinitionParameters) -> TeachersRepository {
    /**
     * Both sources are requested as the TeachersDataSource interface, so they must be bound under
     * TypeQualifier of TeachersLocalDataSource and TeachersRemoteDataSource. The local source
     * fills the first argument and the remote the second. Swapping them would type-check but
     * reverse their roles.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TeachersRepository =
        RealTeachersRepository(
            scope.get<TeachersDataSource>(TypeQualifier(TeachersLocalDataSource::class)),
            scope.get<TeachersDataSource>(TypeQualifier(TeachersRemoteDataSource::class))
        )
}
