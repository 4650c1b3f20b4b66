/*
 * Decides once, at creation, which start screen to open and signals it to the observing activity
 * through one-shot actions. The init coroutine validates the token when online, then loads the
 * stored user info and routes by it. A failed check or an empty user id falls back to choosing
 * between tutorial and login. Each private ActionLiveData is exposed only as a read-only LiveData,
 * so observers can react but never emit. A successful online check also queues a user sync job.
 */
package com.eldatro.schoolfox.presentation.screen.start

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.isAvailableGooglePlayService
import com.eldatro.schoolfox.data.workers.SyncUserByIdWorker
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.common.IsNeededShowTutorialUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.core.inject

/**
 * Represent logic and lifecycle for start activity
 */
class StartViewModel : BaseViewModel() {

    // region private property
    private val checkTokenUseCase: CheckTokenUseCase by inject()
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase by inject()
    private val isNeededShowTutorialUseCase: IsNeededShowTutorialUseCase by inject()
    // endregion private property

    // region private action live data
    private val startRegistrationPushesServiceActionLiveData = ActionLiveData<Unit>()
    /**
     * Fired when the user has an id but no school class id.
     */
    private val startInventoryActivityActionLiveData = ActionLiveData<Unit>()
    private val startMainActivityActionLiveData = ActionLiveData<Unit>()
    private val startTutorialActivityActionLiveData = ActionLiveData<Unit>()
    /**
     * Fired whenever the tutorial use case does not yield true, so both false and a null value
     * lead here.
     */
    private val startLoginActivityActionLiveData = ActionLiveData<Unit>()
    // endregion private action live data

    // region Action live data
    val startRegistrationPushesServiceAction: LiveData<Unit> = startRegistrationPushesServiceActionLiveData
    val startInventoryActivityAction: LiveData<Unit> = startInventoryActivityActionLiveData
    val startMainActivityAction: LiveData<Unit> = startMainActivityActionLiveData
    val startTutorialActivityAction: LiveData<Unit> = startTutorialActivityActionLiveData
    val startLoginActivityAction: LiveData<Unit> = startLoginActivityActionLiveData
    // endregion Action live data

    // region init
    init {
        // Runs in viewModelScope, so routing is cancelled if the ViewModel is cleared, and the
        // LiveData setters run on the main thread.
        viewModelScope.launch {
            /**
             * When online, validate the token first; then route to the needed screen
             */
            if (isInternetAvailable) {
                val checkTokenResult = checkTokenUseCase.invoke(CheckTokenUseCase.Params())

                when (checkTokenResult) {
                    is Result.Success -> {
                        val userInfo = getCurrentUserInfo()
                        startNeededActivity(userInfo)

                        // Queued after routing, whichever screen was chosen; KEEP drops this
                        // request if work with the same name is already pending or running, and
                        // userInfo?.userId passes null when no user info was loaded.
                        WorkManager.getInstance().enqueueUniqueWork(
                            "SyncUserByIdWorker",
                            ExistingWorkPolicy.KEEP,
                            SyncUserByIdWorker.newWorker(userInfo?.userId)
                        )
                    }

                    is Result.Failure<*> -> {
                        // A failed token check skips the user info entirely and goes straight to
                        // tutorial or login.
                        checkIfTutorialIsNeeded()
                    }
                }
            } else {
                // Offline, the stored user info is used without validating the token.
                val userInfo = getCurrentUserInfo()
                startNeededActivity(userInfo)
            }
        }
    }
    // endregion init

    // region local functions
    suspend fun startNeededActivity (userInfo: GetCurrentUserInfoUseCase.UserInfo?) {
        // A null userInfo makes userId null, so missing info and an empty id both take the
        // tutorial/login path.
        if (userInfo?.userId.isNullOrEmpty()){
            checkIfTutorialIsNeeded()
        } else {
            // The push registration action is set before the screen action and may fire alongside
            // either inventory or main.
            if (context.isAvailableGooglePlayService() && SchoolFoxApplication.isForeground()){
                startRegistrationPushesServiceActionLiveData.value = Unit
            }
            // For example, userId "7" with schoolClassId "" opens inventory, while a non-empty
            // class id opens main.
            if (userInfo?.schoolClassId.isNullOrEmpty()){
                startInventoryActivityActionLiveData.value = Unit
            } else {
                startMainActivityActionLiveData.value = Unit
            }
        }
    }

    suspend fun checkIfTutorialIsNeeded () {
        // Comparing with true treats both false and a null value as no tutorial, so login is
        // shown.
        if (isNeededShowTutorialUseCase.invoke(Any()).getValueOrNull() == true){
            startTutorialActivityActionLiveData.value = Unit
        } else {
            startLoginActivityActionLiveData.value = Unit
        }
    }

    suspend fun getCurrentUserInfo () : GetCurrentUserInfoUseCase.UserInfo? {
        // The result is made nullable, and callers route a null the same way as a user without an
        // id.
        return getCurrentUserInfoUseCase.invoke(viewModelScope).getValueOrNull()
    }
    // endregion local functions


}
