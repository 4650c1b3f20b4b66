/*
 * Loads the information for one school as soon as the view model is built, and exposes it as
 * read-only LiveData. Alongside it the view model publishes an empty-state value and whether the
 * settings icon is enabled. The use case runs on viewModelScope, and its callback either publishes
 * the list or raises a no-internet or server-error action. Link clicks first resolve a custom-tabs
 * package name, then emit a one-shot web page action. A refresh repeats the same load with
 * withSync set to true.
 */
package com.eldatro.schoolfox.presentation.screen.schoolinfo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.data.model.schoolinfo.SchoolInfo
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.domain.schoolinfo.GetSchoolInfoUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import kotlinx.coroutines.launch

class SchoolInfoViewModel(
    private val schoolId: String,
    private val isFoxAdmin: Boolean,
    private val getSchoolInfoUseCase: GetSchoolInfoUseCase
) : BaseViewModel() {

    /**
     * The mutable holders stay private, and the getters below expose them typed as LiveData, so
     * only this class posts values.
     */
    private val schoolInfoLiveData = MutableLiveData<List<SchoolInfo>>()
    private val showWebPageActionLiveData = ActionLiveData<WebPageInfo>()
    private val emptyStateLiveData = MutableLiveData<EmptyState>()
    private val openFeatureOnlyForWebActionLiveData = ActionLiveData<Int>()
    private val settingsIconEnabledLiveData = MutableLiveData<Boolean>()

    val emptyState get() = emptyStateLiveData as LiveData<EmptyState>
    val schoolInfo get() = schoolInfoLiveData as LiveData<List<SchoolInfo>>
    val showWebPageAction get() = showWebPageActionLiveData as LiveData<WebPageInfo>
    val openFeatureOnlyForWebAction get() = openFeatureOnlyForWebActionLiveData as LiveData<Int>
    val settingsIconEnabled get() = settingsIconEnabledLiveData as LiveData<Boolean>

    /**
     * Loading starts at construction, and LiveData keeps its latest value, so views that observe
     * later still receive the loaded state.
     */
    init {
        onLoad()
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        // Progress turns on before the request and turns off first in the callback, whatever the
        // result.
        showProgressLiveData.value = true
        getSchoolInfoUseCase.invoke(
            viewModelScope,
            GetSchoolInfoUseCase.Params(schoolId, isInternetAvailable)
        ) { result ->
            showProgressLiveData.value = false
            result.valueOrNull?.let {
                schoolInfoLiveData.value = it
                emptyStateLiveData.value = getEmptyState(it)
                // This reads the empty state set on the line above, so the two assignments must
                // stay in this order; the icon is enabled only for an admin with content.
                settingsIconEnabledLiveData.value =
                    emptyStateLiveData.value == EmptyState.NOT_EMPTY && isFoxAdmin
            } ?: if (!isInternetAvailable) {
                showNoInternetConnectionActionLiveData.value = Any()
            } else {
                showErrorActionLiveData.value =
                    DialogInfo(R.string.server_error_message, false)
            }
        }
    }

    fun onBackPressed() {
        popActionLiveData.value = false
    }

    fun onRefresh() {
        // The same load runs again, differing only in withSync, which is handed to the base
        // onLoad.
        onLoad(withSync = true)
    }

    fun onLinkClicked(url: String) {
        // Progress stays visible while the package name is resolved inside the coroutine.
        showProgressLiveData.value = true
        viewModelScope.launch {
            val packageName = CustomTabsHelper.getPackageNameToUse(context)
            showProgressLiveData.value = false
            showWebPageActionLiveData.value = WebPageInfo(url, packageName)
        }
    }

    fun onSettingsClick() {
        openFeatureOnlyForWebActionLiveData.value = 9
    }

    // A list holding only a logo without a URL counts as empty
    private fun getEmptyState(schoolInfo: List<SchoolInfo>) =
        when {
            // The `all` runs over exactly one item here. A non-Logo item yields false, so the list
            // counts as not empty; a Logo whose logoUrl is null or blank yields true.
            schoolInfo.isEmpty() ||
                    schoolInfo.size == 1 && schoolInfo.all { it is SchoolInfo.Logo && it.logoUrl.isNullOrBlank() } -> {
                // For example, a single Logo with a blank URL gives EMPTY_ADMIN for an admin and
                // EMPTY otherwise. Two items, even two blank logos, give NOT_EMPTY because the
                // size check fails.
                if (isFoxAdmin) {
                    EmptyState.EMPTY_ADMIN
                } else {
                    EmptyState.EMPTY
                }
            }
            else -> EmptyState.NOT_EMPTY
        }

    /**
     * packageName is whatever CustomTabsHelper returned and may be null.
     */
    data class WebPageInfo(
        val url: String,
        val packageName: String?
    )

    enum class EmptyState {
        NOT_EMPTY,
        EMPTY,
        EMPTY_ADMIN
    }
}
