/*
 * Builds a RegistrationLocalDataSource from a Gson instance and the Android Context, both taken
 * from the Koin scope. The countries and pupils local sources take the PersistenceFacade instead.
 */
package com.eldatro.schoolfox.di

import android.content.Context

import com.google.gson.Gson
import com.eldatro.schoolfox.data.source.registration.local.RegistrationLocalDataSource

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RegistrationLocalDataSourceDefinition : (Scope, DefinitionParameters) -> RegistrationLocalDataSource {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): RegistrationLocalDataSource {
        // Both Gson and Context must be defined in the scope, or Koin throws here.
        return RegistrationLocalDataSource(
            scope.get<Gson>(),
            scope.get<Context>()
        )
    }
}
