/*
 * Tracks progress and exit for the SSO web page: page start and finish toggle the spinner, back
 * pops with false, and any URL containing sso-success pops with true.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso.websso

import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class WebSsoViewModel : BaseViewModel() {
    init {
        showProgressLiveData.value = true
    }

    fun onBackPressed() {
        popActionLiveData.value = false
    }

    fun onPageStarted() {
        showProgressLiveData.value = true
    }

    fun onPageFinished() {
        showProgressLiveData.value = false
    }

    fun onUrlLoading(url: String) {
        if (url.contains("sso-success")) {
            popActionLiveData.value = true
        }
    }
}
