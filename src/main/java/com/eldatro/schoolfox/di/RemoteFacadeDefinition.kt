/*
 * Supplies RemoteFacade to Koin through RemoteFacade_.getInstance_ instead of a constructor,
 * passing it one dependency taken from the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade_
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RemoteFacadeDefinition : Function2<Scope, DefinitionParameters, RemoteFacade> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteFacade {
        return RemoteFacade_.getInstance_(scope.get())
    }
}
