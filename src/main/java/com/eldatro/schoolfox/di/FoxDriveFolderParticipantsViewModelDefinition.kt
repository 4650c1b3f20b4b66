/*
 * Builds a FoxDriveFolderParticipantsViewModel for one folder: the folder id comes from the
 * caller, and the single remaining dependency is resolved from the Koin scope by type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.participants.FoxDriveFolderParticipantsViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoxDriveFolderParticipantsViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> FoxDriveFolderParticipantsViewModel {

    override fun invoke(
        scope: Scope,
        params: DefinitionParameters,
    ): FoxDriveFolderParticipantsViewModel {
        // Only the first parameter is read; extra ones are ignored, but Koin fails if the first is
        // missing or not a String.
        val (
            foxDriveFolderId: String
        ) = params
        return FoxDriveFolderParticipantsViewModel(
            foxDriveFolderId,
            scope.get()
        )
    }
}
