/*
 * Builds a TeachersLocalDataSource for Koin by resolving the PersistenceFacade from the calling
 * scope, without reading the parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.teachers.local.TeachersLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TeachersLocalDataSourceDefinition : (Scope, DefinitionParameters) -> TeachersLocalDataSource {
    /**
     * Resolution throws if the scope holds no PersistenceFacade binding, so that binding must be
     * registered first.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): TeachersLocalDataSource =
        TeachersLocalDataSource(scope.get<PersistenceFacade>())
}
