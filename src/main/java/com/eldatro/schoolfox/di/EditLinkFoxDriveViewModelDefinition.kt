/*
 * Builds an EditLinkFoxDriveViewModel with no constructor arguments; neither the scope nor the
 * caller's parameters are used, so each call simply returns a new instance.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.edit.EditLinkFoxDriveViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditLinkFoxDriveViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> EditLinkFoxDriveViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): EditLinkFoxDriveViewModel {
        return EditLinkFoxDriveViewModel()
    }
}
