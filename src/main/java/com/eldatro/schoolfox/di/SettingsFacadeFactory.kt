package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.settings.SettingsFacade
import com.eldatro.schoolfox.settings.SettingsFacade_
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SettingsFacadeFactory : Function2<Scope, DefinitionParameters, SettingsFacade> {
    /**
     * Built through SettingsFacade_.getInstance_ with the Context from the scope. Registered as a
     * single, so every consumer in the graph shares one SettingsFacade.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SettingsFacade =
        SettingsFacade_.getInstance_(scope.get())
}
