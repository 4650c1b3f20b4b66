/*
 * Builds a TeacherToClassRemoteDataSource with two dependencies resolved by type from the Koin
 * scope, with no qualifier involved; the parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.teachertoclass.remote.TeacherToClassRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherToClassRemoteDataSourceFactory : Function2<Scope, DefinitionParameters, TeacherToClassRemoteDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TeacherToClassRemoteDataSource(scope.get(), scope.get())
}
