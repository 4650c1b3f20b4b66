/*
 * Wires a RealSchoolClassRepository for Koin from two SchoolClassDataSource instances, one
 * in-memory and one remote, both requested through the shared interface type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclass.RealSchoolClassRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassDataSource
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.schoolclass.memory.SchoolClassMemoryDataSource
import com.eldatro.schoolfox.data.source.schoolclass.remote.SchoolClassRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object SchoolClassRepositoryDefinition : (Scope, DefinitionParameters) -> SchoolClassRepository {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolClassRepository = RealSchoolClassRepository(
        memory = scope.get<SchoolClassDataSource>(TypeQualifier(SchoolClassMemoryDataSource::class)),
        remote = scope.get<SchoolClassDataSource>(TypeQualifier(SchoolClassRemoteDataSource::class)),
    )
}
