/*
 * Builds an EditFolderFoxDriveViewModel from two caller-supplied strings followed by seven
 * dependencies resolved from the Koin scope, each by the constructor's parameter type at that
 * position.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditFolderFoxDriveViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> EditFolderFoxDriveViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): EditFolderFoxDriveViewModel {
        // Both values are Strings read by position, so swapping the folder id and participant ids
        // would still pass Koin's type checks but give the view model the wrong data.
        val (
            folderId: String,
            folderParticipantIds: String
        ) = params
        return EditFolderFoxDriveViewModel(
            folderId,
            folderParticipantIds,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
