/*
 * Builds a NoteFoxDriveViewModel the same way as the link variant: caller supplies root id, parent
 * id and archive flag, then six dependencies are resolved from the Koin scope by parameter type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.note.NoteFoxDriveViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object NoteFoxDriveViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> NoteFoxDriveViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): NoteFoxDriveViewModel {
        // Parameters are matched by position, so the root id must precede the parent id; since
        // both are Strings, a swap goes undetected and only the Boolean is type-checked
        // distinctly.
        val (
            rootFolderId: String,
            parentFolderId: String,
            isArchive: Boolean
        ) = params
        return NoteFoxDriveViewModel(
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
