/*
 * Wires RealTeacherToClassRepository from two TeacherToClassDataSource instances and returns it as
 * TeacherToClassRepository. The two instances are picked out by TypeQualifiers built from the
 * local and remote classes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.teachertoclass.RealTeacherToClassRepository
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.data.source.teachertoclass.local.TeacherToClassLocalDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.remote.TeacherToClassRemoteDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.scope.Scope

internal object TeacherToClassRepositoryDefinition : (Scope, DefinitionParameters) -> TeacherToClassRepository {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TeacherToClassRepository {
        // The lookups match only TeacherToClassDataSource definitions registered under exactly
        // these qualifiers, not an unqualified one. Passing remote before local would swap the two
        // sources inside the repository.
        return RealTeacherToClassRepository(
            scope.get<TeacherToClassDataSource>(TypeQualifier(TeacherToClassLocalDataSource::class)),
            scope.get<TeacherToClassDataSource>(TypeQualifier(TeacherToClassRemoteDataSource::class))
        )
    }
}
