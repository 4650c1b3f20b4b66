package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.user.RealUserRepository
import com.eldatro.schoolfox.data.source.user.UserDataSource
import com.eldatro.schoolfox.data.source.user.UserRemoteDataSource
import com.eldatro.schoolfox.data.source.user.UserRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition of the user repository.
 */
internal val userRepositoryDefinition: Scope.(DefinitionParameters) -> UserRepository = {
    RealUserRepository(
        get<UserDataSource>(named<UserRemoteDataSource>())
    )
}
