/*
 * Builds a FoxDriveSubFolderViewModel for Koin from five FoxDrive use cases resolved from the
 * current scope. It reads no caller parameters, so anything passed in is ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemFileUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.RenameFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.SetFoxDriveSortingOrderUseCase
import com.eldatro.schoolfox.domain.foxdrive.UploadFileToFoxDriveUseCase
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.sub.FoxDriveSubFolderViewModel
import org.koin.core.definition.Definition

/**
 * The companion access comes first so that the class is initialized before any get() runs. The
 * five locals are then resolved in turn and passed by position, so their order must follow the
 * constructor's parameter order.
 */
val FoxDriveSubFolderViewModelDefinition: Definition<FoxDriveSubFolderViewModel> = {
    // Touches the companion, which initializes the view model class before its dependencies are resolved
    FoxDriveSubFolderViewModel.Companion
    val setFoxDriveSortingOrderUseCase: SetFoxDriveSortingOrderUseCase = get()
    val getFoxDriveItemUseCase: GetFoxDriveItemUseCase = get()
    val uploadFileToFoxDriveUseCase: UploadFileToFoxDriveUseCase = get()
    val renameFoxDriveItemUseCase: RenameFoxDriveItemUseCase = get()
    val getFoxDriveItemFileUseCase: GetFoxDriveItemFileUseCase = get()
    FoxDriveSubFolderViewModel(
        setFoxDriveSortingOrderUseCase,
        getFoxDriveItemUseCase,
        uploadFileToFoxDriveUseCase,
        renameFoxDriveItemUseCase,
        getFoxDriveItemFileUseCase
    )
}
