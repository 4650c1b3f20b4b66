/*
 * Keeps a loaded discussion list and the user's search query, and exposes their combination as the
 * filtered list the screen shows. Loading starts when the view model is created and stores results
 * in discussionsLiveData. The query arrives through onSearchQueryChanged and also drives the clear
 * button state. Clicking an item first fetches the current user, then emits a one-off action
 * carrying the data needed to open that discussion.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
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
import com.eldatro.schoolfox.presentation.model.discussions.DiscussionData

class SearchDiscussionsViewModel(
    private val getDiscussionsUseCase: GetDiscussionsUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase,
) : BaseViewModel() {

    /**
     * Written only when a load succeeds, so a failed reload leaves the previously loaded list in
     * place.
     */
    private val discussionsLiveData = MutableLiveData<List<Discussions>>()
    private val searchQueryLiveData = MutableLiveData<String>()
    private val openDiscussionActionLiveData = ActionLiveData<DiscussionData>()

    /**
     * True once the query has any non-whitespace character; a query of only spaces keeps the
     * button disabled.
     */
    val isClearButtonEnabled: LiveData<Boolean> = searchQueryLiveData.map { query ->
        query.isNotBlank()
    }

    // Combined values arrive in source order: search query first, then the loaded discussions
    val discussions: LiveData<List<Discussions>> = CombinedLiveData<List<Discussions>>(arrayOf(searchQueryLiveData, discussionsLiveData)) { data ->
        val query = data[0] as String
        val discussions = data[1] as List<Discussions>
        // A blank query yields an empty list whatever was loaded, so no results appear until the
        // user types something.
        if (query.isBlank()) {
            emptyList()
        } else {
            // The trimmed query is matched anywhere in the topic, ignoring case: " fox " becomes
            // "fox" and matches the topic "Foxdrive news".
            discussions.filter { it.topic.contains(query.trim(), true) }
        }
    }
    val openDiscussionAction: LiveData<DiscussionData>
        get() = openDiscussionActionLiveData

    init {
        // Starts the first load as soon as the view model exists, with no request from the screen.
        onLoad()
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)

        // Offline, no request is made: progress is hidden and the no-internet action fires
        // instead.
        if (!isInternetAvailable) {
            showProgressLiveData.value = false
            showNoInternetConnectionActionLiveData.value = Any()
        } else {
            showProgressLiveData.value = true

            // withSync decides whether the use case refreshes from the remote source.
            getDiscussionsUseCase(viewModelScope, GetDiscussionsUseCase.Params(updateFromRemote = withSync)) { discussions ->
                showProgressLiveData.value = false
                val loadedDiscussions = discussions.getValueOrNull()
                if (loadedDiscussions != null) {
                    discussionsLiveData.value = loadedDiscussions
                } else {
                    // The dialog's false flag is passed to DialogInfo unchanged.
                    showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, false)
                }
            }
        }
    }

    fun onDiscussionItemClicked(id: String) {
        // The current user is fetched on every click; if it is unavailable, no open action is
        // emitted.
        getCurrentUserInfoUseCase(viewModelScope, Any()) { user ->
            val currentUser = user.getValueOrNull()
            if (currentUser != null) {
                val discussionData = DiscussionData(
                    discussionId = id,
                    schoolClassId = currentUser.schoolClassId,
                    pupilId = currentUser.pupilId.takeIf { it.isNotBlank() }
                )
                openDiscussionActionLiveData.value = discussionData
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        searchQueryLiveData.value = query
    }

    fun onBackPressed() {
        popActionLiveData.setValue(true)
    }

}
