/*
 * Builds the SchoolInfoRepository for Koin as a RealSchoolInfoRepository. It wraps two
 * SchoolInfoDataSource instances, told apart only by type qualifiers naming the local and remote
 * classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolinfo.RealSchoolInfoRepository
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.SchoolInfoRepository
import com.eldatro.schoolfox.data.source.schoolinfo.local.SchoolInfoLocalDataSource
import com.eldatro.schoolfox.data.source.schoolinfo.remote.SchoolInfoRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object SchoolInfoRepositoryDefinition : (Scope, DefinitionParameters) -> SchoolInfoRepository {
    /**
     * Both lookups ask for the interface type, so the local and remote sources must be bound as
     * SchoolInfoDataSource under TypeQualifier of their concrete class. An unqualified or
     * concrete-type binding would not match. The local source goes in the first position and the
     * remote in the second.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolInfoRepository =
        RealSchoolInfoRepository(
            scope.get<SchoolInfoDataSource>(TypeQualifier(SchoolInfoLocalDataSource::class)),
            scope.get<SchoolInfoDataSource>(TypeQualifier(SchoolInfoRemoteDataSource::class))
        )
}
