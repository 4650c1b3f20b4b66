/*
 * Backs a discussion search screen by loading the discussions into one LiveData and combining them
 * with the latest query into a filtered list that the view observes. Loading starts at
 * construction through onLoad, which shows progress and either reports no internet or runs the
 * discussions use case. A null result from that use case becomes a server error dialog. Clicking
 * an item looks up the current user and emits an open action carrying the discussion, class and
 * pupil ids.
 */
package com.eldatro.schoolfox.presentation.screen.discussions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.discussions.GetDiscussionsUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo

class SearchDiscussionsViewModel(
    private val getDiscussionsUseCase: GetDiscussionsUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase
) : BaseViewModel() {

    private val discussionsLiveData = MutableLiveData<List<Discussions>>()

    private val searchQueryLiveData = MutableLiveData<String>()

    // Filters the loaded discussions by topic against the trimmed search query
    @Suppress("UNCHECKED_CAST")
    val discussions: LiveData<List<Discussions>> = CombinedLiveData(
        arrayOf(searchQueryLiveData, discussionsLiveData)
    ) { data ->
        val searchQuery = data[0] as String
        val discussions = data[1] as List<Discussions>

        // A blank query gives an empty list rather than every discussion; for example "  " shows
        // nothing, while " math " matches the topic "Mathematics".
        if (searchQuery.isBlank()) {
            listOf()
        } else {
            discussions.filter { it.topic.contains(searchQuery.trim(), ignoreCase = true) }
        }
    }

    private val openDiscussionActionLiveData = ActionLiveData<DiscussionData>()
    val openDiscussionAction: LiveData<DiscussionData> get() = openDiscussionActionLiveData

    /**
     * Starts loading as soon as the view model is created, so the screen does not have to request
     * the first fetch.
     */
    init {
        onLoad()
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        // When offline, the use case is skipped and discussionsLiveData keeps whatever it held
        // before.
        if (!isInternetAvailable) {
            showProgressLiveData.value = false
            showNoInternetConnectionActionLiveData.value = Any()
            return
        }

        showProgressLiveData.value = true

        val params = GetDiscussionsUseCase.Params(withSync)
        getDiscussionsUseCase(viewModelScope, params) { result ->

            showProgressLiveData.value = false

            val discussions = result.getValueOrNull()
            // On failure only the dialog is shown, and the previously loaded list stays in place.
            if (discussions == null) {
                showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
                return@getDiscussionsUseCase
            }

            discussionsLiveData.value = discussions
        }
    }

    fun onDiscussionItemClicked(discussionId: String) {
        getCurrentUserInfoUseCase(viewModelScope, Any()) { result ->
            val userInfo = result.getValueOrNull()
            // If the user info cannot be read, the click does nothing.
            if (userInfo != null) {
                val data = DiscussionData(
                    discussionId = discussionId,
                    schoolClassId = userInfo.schoolClassId,
                    pupilId = userInfo.pupilId.takeIf { it.isNotBlank() }
                )
                openDiscussionActionLiveData.value = data
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        searchQueryLiveData.value = query
    }

    fun onBackPressed() {
        popActionLiveData.value = true
    }

    data class DiscussionData(
        val discussionId: String,
        val schoolClassId: String,
        val pupilId: String?
    )
}
