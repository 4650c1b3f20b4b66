/*
 * Supplies the PersistenceFacade that the countries and pupils data source definitions resolve,
 * getting it from PersistenceFacade_.getInstance_ with the Android Context found in the Koin
 * scope.
 */
package com.eldatro.schoolfox.di

import android.content.Context

import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.PersistenceFacade_

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PersistenceFacadeDefinition : (Scope, DefinitionParameters) -> PersistenceFacade {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): PersistenceFacade {
        // A Context definition must exist in the scope, or resolution throws.
        return PersistenceFacade_.getInstance_(
            scope.get<Context>()
        )
    }
}
