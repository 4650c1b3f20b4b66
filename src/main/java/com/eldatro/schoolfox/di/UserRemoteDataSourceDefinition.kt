package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.user.UserRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The definition of the user remote data source.
 */
internal val userRemoteDataSourceDefinition: Scope.(DefinitionParameters) -> UserRemoteDataSource = {
    UserRemoteDataSource(
        get<RemoteFacade>()
    )
}
