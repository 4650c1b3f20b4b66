/*
 * Drives a discussions list screen: it loads discussions through a use case into LiveData, derives
 * placeholder, hint and create-button state from that list and the inherited parent flag, and
 * turns taps into one-shot actions that carry ids from the current user info. All loading runs as
 * coroutines in viewModelScope. syncDiscussions sets the shared progress flag around each fetch,
 * and onResume reads that flag to skip a reload. Each successful non-null inventory emission
 * triggers a fresh sync, and a push can open a discussion directly and restart its own inventory
 * watch.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.discussions.GetDiscussionsUseCase
import com.eldatro.schoolfox.domain.discussions.IsHasUnreadDiscussionsUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.discussions.DiscussionData

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DiscussionsListViewModel(
    discussionParams: DiscussionParams?,
    private val getDiscussionsUseCase: GetDiscussionsUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase,
    private val isHasUnreadDiscussionsUseCase: IsHasUnreadDiscussionsUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase
) : BaseSchoolClassViewModel() {

    private val discussionsLiveData = MutableLiveData<List<Discussions>>()
    private val openDiscussionActionLiveData = ActionLiveData<DiscussionData>()
    private val createDiscussionActionLiveData = ActionLiveData<String>()
    private val notifyIsHasUnreadDiscussionsActionLiveData = ActionLiveData<Boolean>()
    private val openClassSettingsActionLiveData = ActionLiveData<Pair<String, Boolean>>()
    /**
     * Holds only the collector started by loadFromPush; the collector launched in init is not
     * stored here, so cancelling this job leaves that one running.
     */
    private var pushInventoryJob: Job? = null

    val discussions: LiveData<List<Discussions>>
        get() = discussionsLiveData

    val openDiscussionAction: LiveData<DiscussionData>
        get() = openDiscussionActionLiveData

    val createDiscussionAction: LiveData<String>
        get() = createDiscussionActionLiveData

    val openClassSettingsAction: LiveData<Pair<String, Boolean>>
        get() = openClassSettingsActionLiveData

    val notifyIsHasUnreadDiscussionsAction: LiveData<Boolean>
        get() = notifyIsHasUnreadDiscussionsActionLiveData

    /**
     * Also true after a failed fetch, because that path stores an empty list.
     */
    val showPlaceholder = discussions.map { it.isEmpty() }

    /**
     * For parents the hint re-emits ForParent on every employeesType change; for teachers it emits
     * ForTeacher once. switchMap drops the old source whenever isParent changes.
     */
    val hint = isParent.switchMap<Boolean, Hint> { isParent ->
        if (isParent) employeesType.map { Hint.ForParent(it) }
        else liveData { emit(Hint.ForTeacher) }
    }

    val showCreateButton = isParent.map { !it }

    init {
        discussionParams?.let { openDiscussion(it.discussionId, it.isNewFile) }

        viewModelScope.launch {
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params())
                .collectLatest {
                    // Errors and null values are ignored. collectLatest cancels a sync that is
                    // still running when a newer inventory value arrives.
                    if (it is Result.Success && it.value != null)
                        syncDiscussions(isInternetAvailable)
                }
        }

        onLoad(isInternetAvailable)
    }

    override fun onRefresh() {
        val withSync = isInternetAvailable
        // When offline, the user is notified but a load still runs, with withSync false.
        if (!withSync) {
            showNoInternetConnectionActionLiveData.value = Any()
        }
        onLoad(withSync)
    }

    override fun onLoad(withSync: Boolean) {
        viewModelScope.launch { syncDiscussions(withSync) }
    }

    private suspend fun syncDiscussions(withSync: Boolean) {
        // The flag is true only while the fetch is suspended, so onResume can tell that a load is
        // already in progress.
        showProgressLiveData.value = true
        val discussions = getDiscussionsUseCase(GetDiscussionsUseCase.Params(withSync)).valueOrNull
        showProgressLiveData.value = false

        // A null result means failure: an error dialog is shown and the list is emptied rather
        // than kept stale.
        if (discussions == null) {
            showErrorActionLiveData.value = DialogInfo(R.string.server_error_message)
            discussionsLiveData.value = emptyList()
        } else {
            discussionsLiveData.value = discussions
        }

        // The unread check runs only after a synced load, and it emits nothing if its own result
        // is null.
        if (!withSync) return
        isHasUnreadDiscussionsUseCase(IsHasUnreadDiscussionsUseCase.Params()).valueOrNull?.also {
            notifyIsHasUnreadDiscussionsActionLiveData.value = it
        }
    }

    fun onDiscussionItemClicked(id: String) {
        openDiscussion(id)
    }

    private fun openDiscussion(id: String, isNewFileFromPush: Boolean = false) {
        // User info is resolved asynchronously each time; if that fails, no action is emitted and
        // the tap does nothing.
        getCurrentUserInfoUseCase(viewModelScope, Any()) {
            // A blank pupilId is passed on as null.
            it.valueOrNull?.let { userInfo ->
                openDiscussionActionLiveData.value = DiscussionData(
                    id,
                    userInfo.schoolClassId,
                    userInfo.pupilId.takeIf { it.isNotBlank() },
                    isNewFileFromPush
                )
            }
        }
    }

    fun onCreateClicked() {
        getCurrentUserInfoUseCase(viewModelScope, Any()) {
            it.valueOrNull?.let { userInfo ->
                createDiscussionActionLiveData.value = userInfo.schoolClassId
            }
        }
    }

    fun openClassSettings() {
        // isParent is read before the async lookup. An unset value counts as teacher, so the class
        // id is sent.
        val isParent = isParent.value ?: false
        getCurrentUserInfoUseCase(viewModelScope, Any()) {
            it.valueOrNull?.let { userInfo ->
                val data = if (isParent) {
                    // Parents get their pupil id paired with true; teachers get the class id
                    // paired with false.
                    userInfo.pupilId to isParent
                } else {
                    userInfo.schoolClassId to isParent
                }
                openClassSettingsActionLiveData.value = data
            }
        }
    }

    fun onResume() {
        // Skips the reload while a load is in progress, to avoid overlapping fetches.
        if (showProgressLiveData.value == true) return
        onLoad(isInternetAvailable)
    }

    fun loadFromPush(discussionParams: DiscussionParams?) {
        discussionParams?.let { openDiscussion(it.discussionId, it.isNewFile) }

        // Cancelling the previous push collector keeps repeated pushes from stacking watchers.
        // Each refresh from this collector may also show the no-internet notice.
        pushInventoryJob?.cancel()
        pushInventoryJob = viewModelScope.launch {
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collectLatest {
                if (it is Result.Success && it.value != null) onRefresh()
            }
        }

        onLoad(isInternetAvailable)
    }

    sealed class Hint {
        object ForTeacher : Hint()
        data class ForParent(val employeeType: OrganizationEmployeesType) : Hint()
    }
}
