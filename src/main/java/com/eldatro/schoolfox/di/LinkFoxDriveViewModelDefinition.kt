/*
 * Builds a LinkFoxDriveViewModel for a position in a folder tree: root and parent folder ids plus
 * an archive flag come from the caller, and six more dependencies are resolved from the Koin scope
 * by type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.link.LinkFoxDriveViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LinkFoxDriveViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> LinkFoxDriveViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): LinkFoxDriveViewModel {
        // Order matters because both ids are Strings; swapping root and parent passes Koin's type
        // checks yet points the view model at the wrong folders.
        val (
            rootFolderId: String,
            parentFolderId: String,
            isArchive: Boolean
        ) = params
        return LinkFoxDriveViewModel(
            rootFolderId,
            parentFolderId,
            isArchive,
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
