/*
 * Builds a FoxDriveMainFolderViewModel for Koin, injecting only the sorting-order use case from
 * the scope; definition parameters are never read.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main.FoxDriveMainFolderViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object FoxDriveMainFolderViewModelDefinition :
    Function2<Scope, DefinitionParameters, FoxDriveMainFolderViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): FoxDriveMainFolderViewModel = FoxDriveMainFolderViewModel(
        setFoxDriveSortingOrderUseCase = scope.get()
    )
}
