/*
 * A base view model for a drive screen that loads, lists, edits and deletes items. Subclasses post
 * a TriggerItems to triggerLiveData, and switchMap turns each one into a coroutine that fetches
 * the list, emits it to driveItems and resets the progress and disabled-UI flags. Failures go
 * through handleError, which turns mobile service error codes into dialogs. Menu choices are
 * routed to one-shot action LiveData that the screen observes to open rename, delete or edit
 * flows. Two coroutines started at construction follow the inventory plan into schoolPlanLiveData
 * and emit the fetched drive size once into sizeLiveData.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveSize
import com.eldatro.schoolfox.domain.foxdrive.DeleteFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemsListUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSizeUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveSortingOrderUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.foxdrive.Action
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.WebFeature

import java.io.IOException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect

abstract class BaseFoxDriveViewModel : BaseSchoolClassViewModel() {

    /**
     * Koin resolves each use case on first access, but this one is resolved during construction
     * because the sortingOrder initializer reads it.
     */
    private val getFoxDriveSortingOrderUseCase: GetFoxDriveSortingOrderUseCase by lazy {
        getKoin().get()
    }

    private val getFoxDriveItemsListUseCase: GetFoxDriveItemsListUseCase by lazy {
        getKoin().get()
    }

    protected val getFoxDriveSizeUseCase: GetFoxDriveSizeUseCase by lazy {
        getKoin().get()
    }

    private val deleteFoxDriveItemUseCase: DeleteFoxDriveItemUseCase by lazy {
        getKoin().get()
    }

    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase by lazy {
        getKoin().get()
    }

    protected val featureOnlyForWebLiveData = ActionLiveData<WebFeature>()
    protected val triggerLiveData = MutableLiveData<TriggerItems>()

    /**
     * Each new trigger replaces the previous inner liveData as the source, so results from a
     * superseded load are no longer forwarded to driveItems.
     */
    val driveItems: LiveData<List<FoxDriveItem>> = Transformations.switchMap(triggerLiveData) { trigger ->
        liveData {
            // The spinner is shown only when the trigger asks for it; for example,
            // TriggerItems(withSync = true) leaves it off because progress defaults to false.
            showProgressLiveData.value = trigger.progress
            val result = getFoxDriveItemsListUseCase(
                GetFoxDriveItemsListUseCase.Params(trigger.withSync, trigger.parentId)
            )
            // Nothing is emitted on failure, or on success with a null value, so driveItems keeps
            // its previous list and showPlaceholder does not change.
            if (result is Result.Failure<*>) {
                handleError(result)
            } else {
                result.getValueOrNull()?.let { emit(it) }
            }
            // Both flags are reset after either branch; on failure handleError has already reset
            // them, so this repeats harmlessly.
            showProgressLiveData.value = false
            disableUILiveData.value = false
        }
    }

    /**
     * This has no value until driveItems emits its first list, and afterwards it is true only for
     * an empty list.
     */
    val showPlaceholder: LiveData<Boolean> = Transformations.map(driveItems) { items -> items.isEmpty() }

    protected val editFolderActionLiveData = ActionLiveData<EditFolderData>()
    val editFolderAction: LiveData<EditFolderData> get() = editFolderActionLiveData

    protected val editLinkActionLiveData = ActionLiveData<EditLinkData>()
    val editLinkAction: LiveData<EditLinkData> get() = editLinkActionLiveData

    protected val editNoteActionLiveData = ActionLiveData<EditNoteData>()
    val editNoteAction: LiveData<EditNoteData> get() = editNoteActionLiveData

    protected val showMoreActionsActionLiveData = ActionLiveData<FoxDriveItem>()
    val showMoreActionsAction: LiveData<FoxDriveItem> get() = showMoreActionsActionLiveData

    protected val showDeleteConfirmationActionLiveData = ActionLiveData<FoxDriveItem>()
    val showDeleteConfirmationAction: LiveData<FoxDriveItem> get() = showDeleteConfirmationActionLiveData

    protected val showRenameDialogActionLiveData = ActionLiveData<FoxDriveItem>()
    val showRenameDialogAction: LiveData<FoxDriveItem> get() = showRenameDialogActionLiveData

    /**
     * The use case takes no real input, so a plain Any() is passed as its parameter.
     */
    val sortingOrder = getFoxDriveSortingOrderUseCase.execute(Any()).asLiveData()
    /**
     * This holds BASIC until the inventory flow delivers its first success.
     */
    protected val schoolPlanLiveData = MutableStateFlow<PurchasedFeatureType?>(PurchasedFeatureType.BASIC)

    /**
     * Created with default settings, this flow keeps no replay, so a size emitted before any
     * collector subscribes is lost rather than delivered later.
     */
    protected val sizeLiveData = MutableSharedFlow<FoxDriveSize>()

    init {
        viewModelScope.launch {
            observeSchoolPlan(currentInventoryFlowUseCase)
        }
        viewModelScope.launch {
            // A failed fetch yields null and nothing is emitted; it is not retried.
            val fetchedSize = getFoxDriveSizeUseCase(GetFoxDriveSizeUseCase.Params()).getValueOrNull()
            if (fetchedSize != null) {
                sizeLiveData.emit(fetchedSize)
            }
        }
    }

    /**
     * Follows the plan of the class or child chosen in the drawer.
     */
    private suspend fun observeSchoolPlan(currentInventoryFlowUseCase: CurrentInventoryFlowUseCase) {
        // The collection runs for the lifetime of viewModelScope. Results that are not Success are
        // ignored, so the last known plan stays in place.
        currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collect {
            if (it is Result.Success) {
                schoolPlanLiveData.value = PurchasedFeatureType.get(it.value?.purchasedFeature)
            }
        }
    }

    protected fun handleError(failure: Result.Failure<*>) {
        showProgressLiveData.value = false
        disableUILiveData.value = false

        // Any failure other than MobileServiceError always shows the generic server error. A
        // MobileServiceError with a code not listed below shows no dialog at all.
        if (failure is Result.Failure.MobileServiceError) {
            when {
                failure.errorCode == MobileServiceCodes.UNKNOWN || failure.errorCode == MobileServiceCodes.INTERNAL_SERVER_ERROR || failure.errorCode == MobileServiceCodes.BAD_REQUEST -> {
                    // Connection problems are not reported as server errors
                    val error = failure.error
                    // The check looks exactly two causes deep; for example, an UNKNOWN failure
                    // whose error's cause's cause is an IOException shows nothing.
                    if (error?.cause?.cause !is IOException) {
                        showErrorActionLiveData.value =
                            DialogInfo(R.string.server_error_message)
                    }
                }
                failure.errorCode == MobileServiceCodes.UNAUTHORIZED -> {
                    showErrorActionLiveData.value = DialogInfo(
                        R.string.error_alert_unauthorized,
                        false
                    )
                }
                failure.errorCode == MobileServiceCodes.FORBIDDEN -> {
                    showErrorActionLiveData.value = DialogInfo(
                        R.string.fox_drive_forbidden,
                        false
                    )
                }
                failure.errorCode == MobileServiceCodes.NOT_FOUND -> {
                    showErrorActionLiveData.value = DialogInfo(
                        R.string.fox_drive_not_found,
                        false
                    )
                }
            }
        } else {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
        }
    }

    fun onMoreActionsClicked(item: FoxDriveItem) {
        showMoreActionsActionLiveData.value = item
    }

    abstract fun onAddFolderClicked()

    fun onItemActionSelected(item: FoxDriveItem, it: Action) {
        // Action values other than RENAME, DELETE and EDIT are ignored.
        when (it) {
            Action.RENAME -> {
                showRenameDialogActionLiveData.value = item
            }
            Action.DELETE -> {
                showDeleteConfirmationActionLiveData.value = item
            }
            Action.EDIT -> {
                // The checks run in order folder, note, then link, and an item that is none of
                // these emits nothing. Folders accept a null parent id, while notes and links
                // require parentItemId to be non-null, because !! throws NullPointerException
                // otherwise.
                if (item.isFolder) {
                    editFolderActionLiveData.value = EditFolderData(
                        id = item.id,
                        parentId = item.parentItemId,
                    )
                } else if (item.isNote) {
                    editNoteActionLiveData.value = EditNoteData(
                        id = item.id,
                        parentId = item.parentItemId!!,
                        isEdit = true
                    )
                } else if (item.isLink) {
                    editLinkActionLiveData.value = EditLinkData(
                        id = item.id,
                        parentId = item.parentItemId!!,
                        isEdit = true
                    )
                }
            }
            else -> {
                // Do nothing by default
            }
        }
    }

    protected abstract fun handleDeleteError(failure: Result.Failure<*>)

    fun onDeleteItem(item: FoxDriveItem) {
        // When offline, no request is made and the progress flags are not touched.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }

        // Progress stays visible until onRefresh or the subclass's handleDeleteError runs, since
        // this block does not clear it itself.
        viewModelScope.launch {
            showProgressLiveData.value = true
            disableUILiveData.value = true

            val result = deleteFoxDriveItemUseCase(DeleteFoxDriveItemUseCase.Params(item.id))
            when (result) {
                is Result.Success -> {
                    onRefresh()
                }
                is Result.Failure<*> -> handleDeleteError(result)
            }
        }
    }

    /**
     * The defaults describe creating a new note; the edit path passes the existing id with isEdit
     * = true. EditLinkData follows the same pattern.
     */
    data class EditNoteData(
        val id: String? = null,
        val parentId: String,
        val isEdit: Boolean = false
    )


    data class EditLinkData(
        val id: String? = null,
        val parentId: String,
        val isEdit: Boolean = false
    )

    data class EditFolderData(
        val id: String? = null,
        val parentId: String? = null
    )

    /**
     * withSync and parentId are passed straight into the list use case's Params, while progress
     * only controls the spinner.
     */
    data class TriggerItems(
        val withSync: Boolean,
        val progress: Boolean = false,
        val parentId: String? = null
    )

    data class StorageSize(
        val used: Float,
        val max: Float,
        val isUnlimited: Boolean = false
    )
}
