/*
 * Builds the SchoolRepository for Koin as a RealSchoolRepository backed by one SchoolDataSource,
 * the one bound under the SchoolRemoteDataSource qualifier.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.school.RealSchoolRepository
import com.eldatro.schoolfox.data.source.school.SchoolDataSource
import com.eldatro.schoolfox.data.source.school.SchoolRepository
import com.eldatro.schoolfox.data.source.school.remote.SchoolRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object SchoolRepositoryDefinition : (Scope, DefinitionParameters) -> SchoolRepository {
    /**
     * The lookup asks for the SchoolDataSource interface, so the remote source must be bound under
     * TypeQualifier(SchoolRemoteDataSource::class). No local source is involved here.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolRepository =
        RealSchoolRepository(scope.get<SchoolDataSource>(TypeQualifier(SchoolRemoteDataSource::class)))
}
