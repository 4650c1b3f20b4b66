/*
 * Builds a PupilsLocalDataSource from the PersistenceFacade resolved in the Koin scope, the same
 * dependency the countries local source takes.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.pupils.local.PupilsLocalDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PupilsLocalDataSourceDefinition : (Scope, DefinitionParameters) -> PupilsLocalDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PupilsLocalDataSource {
        // Koin throws here if no PersistenceFacade definition exists in the scope.
        return PupilsLocalDataSource(
            scope.get<PersistenceFacade>()
        )
    }
}
