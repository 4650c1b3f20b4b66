/*
 * Builds a TeacherToClassLocalDataSource with one dependency resolved by type from the Koin scope,
 * with no qualifier involved; the parameters go unused.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.teachertoclass.local.TeacherToClassLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeacherToClassLocalDataSourceFactory : Function2<Scope, DefinitionParameters, TeacherToClassLocalDataSource> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters) =
        TeacherToClassLocalDataSource(scope.get())
}
