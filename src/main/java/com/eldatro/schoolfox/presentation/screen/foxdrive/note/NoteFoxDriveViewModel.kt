/*
 * Runs a screen that shows, creates and edits one note inside a drive folder, switching between a
 * read-only VIEW mode and an EDIT mode. The init block picks the starting mode from whether an id
 * was given and from the edit flag, and loads an existing note at once. Loading first fetches the
 * drive item to learn its access type, then fetches the note body through a callback-style use
 * case. Saving creates or updates the note, stores the returned id, switches to VIEW and reloads
 * with sync, so id is the state that turns a new note into an existing one. Failures are mapped
 * from service codes to dialog messages.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveNote
import com.eldatro.schoolfox.domain.common.IsParentRoleUseCase
import com.eldatro.schoolfox.domain.foxdrive.CreateFoxDriveNoteUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemsListUseCase
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveNoteUseCase
import com.eldatro.schoolfox.domain.foxdrive.UpdateFoxDriveNoteUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem

import kotlinx.coroutines.launch

class NoteFoxDriveViewModel (
    private var id: String?,
    private val folderId: String,
    private val edit: Boolean,
    private val getFoxDriveItemsListUseCase: GetFoxDriveItemsListUseCase,
    private val getFoxDriveItemUseCase: GetFoxDriveItemUseCase,
    private val getFoxDriveNoteUseCase: GetFoxDriveNoteUseCase,
    private val createFoxDriveNoteUseCase: CreateFoxDriveNoteUseCase,
    private val updateFoxDriveNoteUseCase: UpdateFoxDriveNoteUseCase,
    private val isParentRoleUseCase: IsParentRoleUseCase
) : BaseViewModel() {

    enum class Type {
        VIEW, EDIT
    }

    /**
     * Set to true on every save attempt, including ones that stop because there is no connection
     * or that fail, and passed to popActionLiveData when the screen is left.
     */
    private var noteChanged = false

    private val typeLiveData = MutableLiveData<Type>()
    private val dataLiveData = MutableLiveData<FoxDriveNote>()
    /**
     * Starts false, so editing stays disabled until an item has loaded with FULL access.
     */
    private val canBeEditedLiveData = MutableLiveData<Boolean>(false)

    val type: LiveData<Type> = typeLiveData

    val data: LiveData<FoxDriveNote> = dataLiveData

    /**
     * Emits only once, with id as it is when this LiveData first becomes active.
     */
    val isNew: LiveData<Boolean> = liveData {
        emit(id.isNullOrEmpty())
    }

    val canBeEdited: LiveData<Boolean> = canBeEditedLiveData

    /**
     * A null or empty id opens straight in EDIT with nothing loaded; otherwise the edit flag picks
     * the mode and loading starts without sync.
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
     * Needs a non-null id because of id!!; init calls it only when id is present, and
     * onCreateUpdatedSuccess sets id before calling it. Progress is turned off by the success and
     * error handlers, not here.
     */
    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        showProgressLiveData.value = true
        viewModelScope.launch {
            // With sync, the folder listing is requested before the item lookup; its result is not
            // read here.
            if (withSync) {
                getFoxDriveItemsListUseCase(GetFoxDriveItemsListUseCase.Params(true, folderId))
            }
            when (val item = getFoxDriveItemUseCase(GetFoxDriveItemUseCase.Params(id!!, withSync))) {
                is Result.Success -> {
                    // Only FULL access enables editing; any other access type leaves canBeEdited
                    // false.
                    canBeEditedLiveData.value = item.value.accessType == FoxDriveItem.AccessType.FULL
                    getFoxDriveNoteUseCase(
                        this,
                        GetFoxDriveNoteUseCase.Params(item.value)
                    ) {
                        when (it) {
                            is Result.Success -> onDataLoadedSuccess(it.value)
                            is Result.Failure<*> -> onDataLoadedError(it)
                        }
                    }

                }

                is Result.Failure<*> -> {
                    onDataLoadedError(item)
                }
            }
        }
    }

    fun onEditClicked() {
        typeLiveData.value = Type.EDIT
    }

    /**
     * Example: an existing note opened with edit false, then put into EDIT by onEditClicked, goes
     * back to VIEW on the first back press and leaves on the second. A new note, or one opened
     * with edit true, leaves at once.
     */
    fun onBackPressed() {
        // A type that is not set yet is treated as VIEW.
        when (typeLiveData.value ?: Type.VIEW) {
            Type.VIEW -> {
                popActionLiveData.value = noteChanged
            }

            Type.EDIT -> {
                if (!id.isNullOrEmpty() && !edit) {
                    typeLiveData.value = Type.VIEW
                } else {
                    popActionLiveData.value = noteChanged
                }
            }
        }
    }

    fun onSaveClicked(name: String, note: String) {
        noteChanged = true
        hideKeyboardActionLiveData.value = Any()
        // Offline, the keyboard is still hidden and a notice is shown, but no request is made.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }
        viewModelScope.launch {
            showProgressLiveData.value = true
            // An empty id means the note is created in folderId; otherwise the existing note is
            // updated.
            if (id.isNullOrEmpty()) {
                createFoxDriveNoteUseCase(
                    viewModelScope,
                    CreateFoxDriveNoteUseCase.Params(folderId, name, note)
                ) {
                    when (it) {
                        is Result.Success -> onCreateUpdatedSuccess(it.value)
                        is Result.Failure<*> -> onCreateUpdatedFailure(it)
                    }
                }
            } else {
                updateFoxDriveNoteUseCase(
                    viewModelScope,
                    UpdateFoxDriveNoteUseCase.Params(id!!, folderId, name, note)
                ) {
                    when (it) {
                        is Result.Success -> onCreateUpdatedSuccess(it.value)
                        is Result.Failure<*> -> onCreateUpdatedFailure(it)
                    }

                }
            }
        }
    }

    private fun onDataLoadedSuccess(item: FoxDriveNote) {
        showProgressLiveData.value = false
        dataLiveData.value = item
    }

    private fun onDataLoadedError(exception: Result.Failure<*>) {
        showProgressLiveData.value = false
        // After a failed load the screen is put into VIEW.
        typeLiveData.value = Type.VIEW
        handleError(exception)
    }

    /**
     * Progress stays visible here because onLoad turns it on again and its handlers turn it off.
     */
    private fun onCreateUpdatedSuccess(item: FoxDriveItem) {
        id = item.id
        typeLiveData.value = Type.VIEW
        onLoad(true)
    }

    private fun onCreateUpdatedFailure(it: Result.Failure<*>) {
        showProgressLiveData.value = false
        // Only BAD_REQUEST service errors are matched on their message text, ignoring case; every
        // other failure goes to handleError.
        if (it is Result.Failure.MobileServiceError && it.errorCode == MobileServiceCodes.BAD_REQUEST) {
            val errorMessage = it.errorMsg
            if (errorMessage.contains("already_exists", true)) {
                showErrorActionLiveData.value =
                    DialogInfo(R.string.fox_drive_item_already_exists)
            } else if (errorMessage.contains("foxdrive_full", true)) {
                // The role lookup is a suspend call, so it runs in a coroutine; a failure or a
                // non-Value result counts as not a parent.
                viewModelScope.launch {
                    val isParent =
                        (isParentRoleUseCase(IsParentRoleUseCase.Params()) as? Result.Success.Value)?.value
                            ?: false
                    showErrorActionLiveData.value = DialogInfo(
                        if (isParent) R.string.fox_drive_error_full_parent
                        else R.string.fox_drive_error_full
                    )
                }
            } else {
                handleError(it)
            }
        } else {
            handleError(it)
        }
    }

    /**
     * Every dialog shown here cannot be cancelled; unmatched codes and failures that are not
     * service errors all show the generic server error message.
     */
    private fun handleError(exception: Result.Failure<*>) {
        if (exception is Result.Failure.MobileServiceError) {
            when (exception.errorCode) {
                MobileServiceCodes.UNAUTHORIZED -> showErrorActionLiveData.value =
                    DialogInfo(R.string.error_alert_unauthorized, isCancelable = false)
                MobileServiceCodes.FORBIDDEN -> showErrorActionLiveData.value =
                    DialogInfo(R.string.fox_drive_forbidden, isCancelable = false)
                MobileServiceCodes.NOT_FOUND -> showErrorActionLiveData.value =
                    DialogInfo(R.string.fox_drive_not_found, isCancelable = false)
                else -> showErrorActionLiveData.value =
                    DialogInfo(R.string.server_error_message, isCancelable = false)

            }
        } else {
            showErrorActionLiveData.value =
                DialogInfo(R.string.server_error_message, isCancelable = false)
        }
    }

}
