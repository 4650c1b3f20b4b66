/*
 * Builds an EditNoteFoxDriveViewModel with no constructor arguments; neither the scope nor the
 * caller's parameters are used, so each call simply returns a new instance.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.edit.EditNoteFoxDriveViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditNoteFoxDriveViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> EditNoteFoxDriveViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): EditNoteFoxDriveViewModel {
        return EditNoteFoxDriveViewModel()
    }
}
