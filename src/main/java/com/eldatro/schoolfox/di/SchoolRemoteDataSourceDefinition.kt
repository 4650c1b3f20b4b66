/*
 * Builds a SchoolRemoteDataSource for Koin, taking its only constructor argument from the calling
 * scope by the parameter's declared type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.school.remote.SchoolRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchoolRemoteDataSourceDefinition :
    Function2<Scope, DefinitionParameters, SchoolRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolRemoteDataSource {
        return SchoolRemoteDataSource(scope.get())
    }
}
