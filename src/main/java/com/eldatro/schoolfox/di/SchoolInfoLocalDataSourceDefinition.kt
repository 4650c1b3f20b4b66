/*
 * Builds a SchoolInfoLocalDataSource for Koin by resolving the PersistenceFacade from the calling
 * scope; the definition parameters are ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.schoolinfo.local.SchoolInfoLocalDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchoolInfoLocalDataSourceDefinition : (Scope, DefinitionParameters) -> SchoolInfoLocalDataSource {
    /**
     * Koin's get throws if no PersistenceFacade is bound in this scope, so a missing binding fails
     * here.
     */
    override operator fun invoke(scope: Scope, parameters: DefinitionParameters): SchoolInfoLocalDataSource =
        SchoolInfoLocalDataSource(scope.get<PersistenceFacade>())
}
