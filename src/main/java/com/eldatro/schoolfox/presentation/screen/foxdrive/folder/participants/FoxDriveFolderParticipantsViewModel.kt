/*
 * Loads one folder's participants when the view model is created and publishes the result as
 * LiveData for the activity. With no connection, it only fires the no-internet event. Otherwise it
 * sets progress on and calls the use case with the folder id. The use case's callback either
 * publishes the list or turns the failure into an error dialog, then clears progress. The
 * progress, error and no-internet streams belong to BaseViewModel.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.participants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.ParticipantItem
import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveFolderParticipantItemsUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import kotlinx.coroutines.launch

class FoxDriveFolderParticipantsViewModel(
    id: String?,
    getFoxDriveFolderParticipantItemsUseCase: GetFoxDriveFolderParticipantItemsUseCase,
) : BaseViewModel() {

    /**
     * Only this class writes the list; participants exposes it read-only.
     */
    private val participantsLiveData: MutableLiveData<List<ParticipantItem>> = MutableLiveData()

    val participants: LiveData<List<ParticipantItem>> get() = participantsLiveData

    init {
        // Connectivity is checked once, at creation. Nothing here retries the load later.
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = Any()
        } else {
            viewModelScope.launch {
                showProgressLiveData.value = true
                getFoxDriveFolderParticipantItemsUseCase(
                    viewModelScope,
                    GetFoxDriveFolderParticipantItemsUseCase.Params(id)
                ) {
                    // Any Result that is neither a success value nor a failure leaves the list
                    // unchanged.
                    when (it) {
                        is Result.Success.Value -> {
                            participantsLiveData.value = it.value
                        }
                        is Result.Failure<*> -> {
                            handleError(it)
                        }
                        else -> Unit
                    }
                    // Runs after every outcome. On failure, handleError has already set progress
                    // to false, so it is set twice.
                    showProgressLiveData.value = false
                }
            }
        }
    }

    /**
     * Picks the dialog text from the failure. For example, a MobileServiceError with FORBIDDEN
     * shows fox_drive_forbidden. Any non-service failure shows server_error_message. Every branch
     * passes false as DialogInfo's second argument.
     */
    private fun handleError(failure: Result.Failure<*>) {
        showProgressLiveData.value = false
        when (failure) {
            is Result.Failure.MobileServiceError -> {
                // Other service error codes get the generic server error dialog
                when (failure.errorCode) {
                    MobileServiceCodes.UNAUTHORIZED -> showErrorActionLiveData.value = DialogInfo(R.string.error_alert_unauthorized, false)
                    MobileServiceCodes.FORBIDDEN -> showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_forbidden, false)
                    MobileServiceCodes.NOT_FOUND -> showErrorActionLiveData.value = DialogInfo(R.string.fox_drive_not_found, false)
                    else -> showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
                }
            }
            else -> {
                showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
            }
        }
    }
}
