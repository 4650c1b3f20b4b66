/*
 * Builds the discussions repository for Koin from two DiscussionsDataSource bindings. Both have
 * the same type, so TypeQualifier picks each one by its concrete class.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.discussions.DiscussionsDataSource
import com.eldatro.schoolfox.data.source.discussions.DiscussionsRepository
import com.eldatro.schoolfox.data.source.discussions.RealDiscussionsRepository
import com.eldatro.schoolfox.data.source.discussions.local.DiscussionsLocalDataSource
import com.eldatro.schoolfox.data.source.discussions.remote.DiscussionsRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object DiscussionsRepositoryDefinition : Function2<Scope, DefinitionParameters, DiscussionsRepository> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DiscussionsRepository {
        // Here the local source is passed first and the remote second, which is the reverse of the
        // auth repository. This order must match the parameters of RealDiscussionsRepository.
        return RealDiscussionsRepository(
            scope.get<DiscussionsDataSource>(TypeQualifier(DiscussionsLocalDataSource::class)),
            scope.get<DiscussionsDataSource>(TypeQualifier(DiscussionsRemoteDataSource::class))
        )
    }
}
