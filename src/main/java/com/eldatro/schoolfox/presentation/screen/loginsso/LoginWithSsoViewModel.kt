/*
 * Drives SSO login in two steps. chooseService creates a random UUID, keeps it in idLiveData and
 * publishes a URL made of the server base, the formatted api_url_with_sso resource with that id,
 * and any extra urlParams. After the web flow, loginSsoCompleted sends the same stored id to
 * loginWithSsoUseCase and turns the result into a success action or an error dialog. chooseService
 * must run first; otherwise the use case gets a blank id. Each public action checks
 * isInternetAvailable first and raises the no-connection action instead of going on.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso

import com.eldatro.schoolfox.BuildConfig
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.domain.auth.LoginWithSsoUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import kotlinx.coroutines.launch
import java.util.UUID

class LoginWithSsoViewModel(
    private val urlParams: String,
    private val loginWithSsoUseCase: LoginWithSsoUseCase
) : BaseViewModel() {

    /**
     * One-shot action carrying the address the screen should open; only chooseService emits it.
     */
    private val ssoUrlLiveData = ActionLiveData<String>()
    /**
     * Holds the id of the current attempt; each chooseService call replaces it, so only the latest
     * id reaches the use case.
     */
    private val idLiveData = MutableLiveData<String>()
    private val loginWithSsoActionLiveData = ActionLiveData<Any>()

    val ssoUrl: LiveData<String> = ssoUrlLiveData

    val loginWithSsoAction: LiveData<Any> = loginWithSsoActionLiveData

    /**
     * At creation the connection state goes to onLoad, and the no-connection action is also raised
     * when offline.
     */
    init {
        if (!isInternetAvailable) {
            showNoInternetConnectionActionLiveData.value = true
        }

        onLoad(isInternetAvailable)
    }

    fun loginSsoCompleted() {
        if (isInternetAvailable) {
            showProgressLiveData.value = true
            viewModelScope.launch {
                val id = idLiveData.value ?: ""
                val result = loginWithSsoUseCase(LoginWithSsoUseCase.Params(id))
                // Progress is hidden before the result is checked, so every outcome clears it.
                showProgressLiveData.value = false
                when (result) {
                    is Result.Success -> loginWithSsoActionLiveData.value = Any()
                    is Result.Failure<*> -> {
                        // Only a mobile service error with the FORBIDDEN code gets the
                        // SSO-specific message; any other failure shows the generic server error.
                        if (result is Result.Failure.MobileServiceError && result.errorCode == MobileServiceCodes.FORBIDDEN) {
                            showErrorActionLiveData.value =
                                DialogInfo(R.string.login_sso_error)
                        } else {
                            showErrorActionLiveData.value =
                                DialogInfo(R.string.server_error_message)
                        }
                    }
                }
            }
        } else {
            showNoInternetConnectionActionLiveData.value = Any()
        }
    }

    fun chooseService() {
        if (isInternetAvailable) {
            val id = UUID.randomUUID().toString()
            idLiveData.value = id
            // Both branches build the same base and path; a non-empty urlParams is appended as-is
            // after the formatted path, so "&x=1" ends up at the very end.
            ssoUrlLiveData.value = if (urlParams.isEmpty()) {
                BuildConfig.server("https://api.service.example") +
                        String.format(
                            context.getString(R.string.api_url_with_sso),
                            id,
                            "YOUR_APP_ID"
                        )
            } else {
                BuildConfig.server("https://api.service.example") +
                        String.format(
                            context.getString(R.string.api_url_with_sso),
                            id,
                            "YOUR_APP_ID"
                        ) + urlParams
            }
        } else {
            showNoInternetConnectionActionLiveData.value = Any()
        }
    }

    fun onBackPressed() {
        // Pops with false, the same value WebSsoViewModel uses for back, while a success URL there
        // pops with true.
        popActionLiveData.value = false
    }
}
