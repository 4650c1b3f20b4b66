/*
 * Builds the main folder screen's state from streams held by the base view model, which this class
 * combines and refreshes. The size of storage, the parent flag, the employees type and the school
 * plan feed two combined LiveData values for the empty state and the folder header. Refreshing,
 * sorting and delete failures all post a new TriggerItems to the shared trigger.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.common.extension.toGigabytes
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSizeUseCase
import com.eldatro.schoolfox.domain.foxdrive.SetFoxDriveSortingOrderUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.foxdrive.WebFeature
import com.eldatro.schoolfox.presentation.screen.foxdrive.BaseFoxDriveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class FoxDriveMainFolderViewModel(
    private val setFoxDriveSortingOrderUseCase: SetFoxDriveSortingOrderUseCase
) : BaseFoxDriveViewModel() {

    data class EmptyStateInfo(
        val isParent: Boolean,
        val employeesType: OrganizationEmployeesType
    )

    /**
     * The lambda reads values by array position, so index 0 must stay isParent and index 1
     * employeesType.
     */
    val emptyStateInfo: LiveData<EmptyStateInfo> = CombinedLiveData(arrayOf(
        isParent,
        employeesType
    )) { EmptyStateInfo(it[0] as Boolean, it[1] as OrganizationEmployeesType) }

    data class FolderInfo(
        val showSize: Boolean,
        val size: StorageSize
    )

    /**
     * Nothing is emitted until all three sources have a value; showSize just mirrors isParent, and
     * the last StorageSize flag is true only for the MAX plan.
     */
    val folderInfo: LiveData<FolderInfo> =
        combine(sizeLiveData, isParent.asFlow(), schoolPlanLiveData) { size, isParent, schoolPlanType ->
            FolderInfo(
                isParent,
                StorageSize(size.used.toGigabytes(), size.max.toGigabytes(), schoolPlanType == PurchasedFeatureType.MAX)
            )
        }.asLiveData()

    val featureOnlyForWebAction: LiveData<WebFeature>
        get() = featureOnlyForWebLiveData

    /**
     * The size request runs in its own coroutine, so the trigger below is posted without waiting
     * for it.
     */
    override fun onRefresh() {
        viewModelScope.launch {
            val size = getFoxDriveSizeUseCase(GetFoxDriveSizeUseCase.Params()).valueOrNull

            // On a failed request the last emitted size stays as it is.
            if (size != null) {
                sizeLiveData.emit(size)
            }
        }

        triggerLiveData.postValue(TriggerItems(
            isInternetAvailable,
            progress = true
        ))
    }

    fun onSortingOrderChange(sortType: SortType) {
        viewModelScope.launch(Dispatchers.IO) {
            setFoxDriveSortingOrderUseCase.invoke(SetFoxDriveSortingOrderUseCase.Params(sortType))
            // Posted only after the sorting use case returns; postValue is needed because this
            // runs on the IO dispatcher.
            triggerLiveData.postValue(TriggerItems(false, false))
        }
    }

    override fun handleDeleteError(failure: Result.Failure<*>) {
        when (failure) {
            is Result.Failure.MobileServiceError -> {
                // For these two codes the user gets a specific dialog and the list is refreshed;
                // any other failure goes to the generic handleError.
                if (failure.errorCode == MobileServiceCodes.BAD_REQUEST || failure.errorCode == MobileServiceCodes.FORBIDDEN) {
                    showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_not_allowed_to_delete)
                    onRefresh()
                } else {
                    handleError(failure)
                }
            }

            else -> handleError(failure)
        }
    }

    override fun onAddFolderClicked() {
        editFolderActionLiveData.value = EditFolderData()
    }
}
