/*
 * Shows a single link stored in a folder, either read-only or as an editable form, and saves it by
 * creating or updating it through use cases. The constructor's id decides the start: with no id
 * the screen opens in edit mode with nothing to load, and otherwise it loads the item and then its
 * link. A save reports back through callbacks that store the returned id, switch to view mode and
 * reload with sync. The progress, error, keyboard, connectivity and pop signals are LiveData from
 * BaseViewModel that all these paths write to.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveLink
import com.eldatro.schoolfox.domain.common.IsParentRoleUseCase
import com.eldatro.schoolfox.domain.foxdrive.CreateFoxDriveLinkUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemsListUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveLinkUseCase
import com.eldatro.schoolfox.domain.foxdrive.UpdateFoxDriveLinkUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import kotlinx.coroutines.launch

/**
 * An id that is null or empty means the link is new. It is a var because a successful save
 * replaces it. With edit set, an existing link opens in edit mode and back leaves the screen
 * instead of returning to view mode.
 */
class LinkFoxDriveViewModel(
        var id: String?,
        val folderId: String,
        private val edit: Boolean,
        val getFoxDriveItemsListUseCase: GetFoxDriveItemsListUseCase,
        val getFoxDriveItemUseCase: GetFoxDriveItemUseCase,
        val getFoxDriveLinkUseCase: GetFoxDriveLinkUseCase,
        val createFoxDriveLinkUseCase: CreateFoxDriveLinkUseCase,
        val updateFoxDriveLinkUseCase: UpdateFoxDriveLinkUseCase,
        private val isParentRoleUseCase: IsParentRoleUseCase
): BaseViewModel() {

    enum class Type {
        VIEW,
        EDIT
    }

    /**
     * Becomes true on any save attempt, including one stopped by the connectivity check. It is
     * sent as the pop value when the screen is left.
     */
    private var linkChanged = false

    private val typeLiveData = MutableLiveData<Type>()
    private val dataLiveData = MutableLiveData<FoxDriveLink>()
    private val canBeEditedLiveData = MutableLiveData(false)

    val type get() = typeLiveData as LiveData<Type>
    val data get() = dataLiveData as LiveData<FoxDriveLink>
    /**
     * The liveData builder runs once an observer becomes active and emits id as it is at that
     * moment. The id that onCreateUpdatedSuccess assigns later does not change it.
     */
    val isNew: LiveData<Boolean> = liveData { emit(id.isNullOrEmpty()) }
    val canBeEdited get() = canBeEditedLiveData as LiveData<Boolean>

    /**
     * Only an existing link is loaded here, and without sync. A new link starts as an empty form.
     */
    init {
        if (id.isNullOrEmpty()) {
            typeLiveData.value = Type.EDIT
        } else {
            typeLiveData.value = if (edit) Type.EDIT else Type.VIEW
            onLoad(false)
        }
    }

    /**
     * Requires a non-empty id because of id!!. This holds because init calls it only for an
     * existing link and onCreateUpdatedSuccess assigns id before calling it. Progress is turned
     * off in onDataLoadedSuccess or onDataLoadedError.
     */
    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        showProgressLiveData.value = true

        viewModelScope.launch {
            // The folder listing is refreshed only when syncing, and its result is discarded. It
            // runs before the item fetch.
            if (withSync) getFoxDriveItemsListUseCase(params = GetFoxDriveItemsListUseCase.Params(
                withSync = withSync,
                parentItemId = folderId
            ))

            val getItemResult = getFoxDriveItemUseCase(params = GetFoxDriveItemUseCase.Params(
                itemId = id!!,
                withSync = withSync
            ))

            when (getItemResult) {
                is Result.Success -> {
                    // Editing is allowed only with FULL access. Any other access type leaves it
                    // false.
                    canBeEditedLiveData.value = getItemResult.value.accessType == FoxDriveItem.AccessType.FULL

                    // The link is requested only after the item loads, and it receives the loaded
                    // item. Both outcomes return through the callback.
                    getFoxDriveLinkUseCase(
                        scope = this,
                        params = GetFoxDriveLinkUseCase.Params(item = getItemResult.value)
                    ) {
                        when (it) {
                            is Result.Success -> onDataLoadedSuccess(it.value)
                            is Result.Failure<*> -> onDataLoadedError(it)
                        }
                    }
                }

                is Result.Failure<*> -> onDataLoadedError(getItemResult)
            }
        }
    }

    fun onEditClicked() {
        typeLiveData.value = Type.EDIT
    }

    /**
     * For example, an existing link opened with edit false moves to EDIT through onEditClicked,
     * and back then returns it to VIEW. A new link, or one opened with edit true, leaves the
     * screen instead.
     */
    fun onBackPressed() {
        when (typeLiveData.value ?: Type.VIEW) {
            Type.VIEW -> { popActionLiveData.value = linkChanged }
            Type.EDIT -> if (!id.isNullOrEmpty() && !edit) typeLiveData.value = Type.VIEW else popActionLiveData.value = linkChanged
        }
    }

    fun onSaveClicked(name: String, url: String, description: String) {
        linkChanged = true

        hideKeyboardActionLiveData.value = Any()

        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }

        viewModelScope.launch {
            showProgressLiveData.value = true

            // An empty id creates the link in folderId, and otherwise the existing id is updated.
            // Both paths share the same result handling.
            if (id.isNullOrEmpty()) {
                createFoxDriveLinkUseCase(
                        scope = viewModelScope,
                        params = CreateFoxDriveLinkUseCase.Params(
                                folderId = folderId,
                                name = name,
                                url = url,
                                description = description
                        )
                ) {
                    when (it) {
                        is Result.Success -> onCreateUpdatedSuccess(it.value)
                        is Result.Failure<*> -> onCreateUpdatedFailure(it)
                    }
                }
            } else {
                updateFoxDriveLinkUseCase(
                        scope = viewModelScope,
                        params = UpdateFoxDriveLinkUseCase.Params(
                                id = id!!,
                                folderId = folderId,
                                name = name,
                                url = url,
                                description = description
                        )
                ) {
                    when (it) {
                        is Result.Success -> onCreateUpdatedSuccess(it.value)
                        is Result.Failure<*> -> onCreateUpdatedFailure(it)
                    }
                }
            }
        }
    }

    internal fun onDataLoadedSuccess(link: FoxDriveLink) {
        showProgressLiveData.value = false
        dataLiveData.value = link
    }

    /**
     * A load failure drops back to view mode, so a form that failed to load cannot be saved.
     */
    internal fun onDataLoadedError(failure: Result.Failure<*>) {
        showProgressLiveData.value = false
        typeLiveData.value = Type.VIEW
        handleError(failure)
    }

    /**
     * Storing the returned id turns a newly created link into an existing one. The synced reload
     * that follows shows the server's copy and turns progress back on until it finishes.
     */
    internal fun onCreateUpdatedSuccess(item: FoxDriveItem) {
        id = item.id
        typeLiveData.value = Type.VIEW
        onLoad(true)
    }

    internal fun onCreateUpdatedFailure(failure: Result.Failure<*>) {
        showProgressLiveData.value = false

        // Only a BAD_REQUEST service error is checked for these two message fragments,
        // case-insensitively. Every other failure falls through to handleError.
        if (failure is Result.Failure.MobileServiceError &&
                failure.errorCode == MobileServiceCodes.BAD_REQUEST) {
            if (failure.errorMsg.contains("already_exists", true)) {
                showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_item_already_exists)
                return
            } else if (failure.errorMsg.contains("foxdrive_full", true)) {
                viewModelScope.launch {
                    // A failed role lookup, or a value that is not a Boolean, is treated as not a
                    // parent, which shows the general full-storage message.
                    val isParentFlow = isParentRoleUseCase(IsParentRoleUseCase.Params()) as? Result.Success.Value
                    val isParent = isParentFlow?.value as? Boolean ?: false

                    showErrorActionLiveData.value =
                            DialogInfo(if (isParent) R.string.fox_drive_error_full_parent else R.string.fox_drive_error_full)
                }
                return
            }
        }

        handleError(failure)
    }

    /**
     * Load failures and save failures both end here. It maps unauthorized, forbidden and not-found
     * to their own messages, and gives every other failure the generic server message.
     */
    private fun handleError(failure: Result.Failure<*>) {
        if (failure is Result.Failure.MobileServiceError) {
            // Other service error codes, 400 included, get the generic message, as failures that
            // are not service errors do.
            when (failure.errorCode) {
                MobileServiceCodes.UNAUTHORIZED -> showErrorActionLiveData.value = DialogInfo(R.string.error_alert_unauthorized)

                MobileServiceCodes.FORBIDDEN -> showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_forbidden)

                MobileServiceCodes.NOT_FOUND -> showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_not_found)

                else -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
            }
            return
        }

        showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
    }
}
