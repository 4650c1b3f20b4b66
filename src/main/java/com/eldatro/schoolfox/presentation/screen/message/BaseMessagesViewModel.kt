/*
 * Abstract base view model for message list screens. On creation it loads the current pupil id. It
 * holds the page, tab, search filter and query state that subclasses fill, and exposes one-shot
 * actions for opening messages, signatures and attendance. Marking a message done or to-do goes
 * through the mark use case; on success it re-fetches that message and reloads the list with the
 * current filters, and on failure it maps the error to a dialog. loadMoreMessages moves
 * pageNumberLiveData forward and uses -1 as a marker that no pages remain; visible progress blocks
 * paging.
 */
package com.eldatro.schoolfox.presentation.screen.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.messages.GetMessageUseCase
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.messages.MarkMessageAsDoneUseCase
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter

import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.koin.core.inject

abstract class BaseMessagesViewModel : BaseSchoolClassViewModel() {

    private val markMessageAsDoneUseCase: MarkMessageAsDoneUseCase by inject()
    private val getMessagesUseCase: GetMessagesUseCase by inject()
    private val getMessageUseCase: GetMessageUseCase by inject()

    internal val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase by inject()

    private val openSignaturesActionLiveData = ActionLiveData<String>()
    private val openAttendanceActionLiveData = ActionLiveData<String>()
    /**
     * Protected so subclasses can emit it; the two strings of the pair are passed to observers as
     * they are.
     */
    protected val openMessageActionLiveData = ActionLiveData<Pair<String, String>>()
    private val showMessageStatusActionLiveData = ActionLiveData<Boolean>()

    /**
     * Starts at 1 and is reset to 1 by onLoad; loadMoreMessages sets it to -1 once a page adds no
     * items, which stops further paging.
     */
    protected val pageNumberLiveData = MutableLiveData(1)
    protected val messagesLiveData = MutableLiveData<List<MessageInfoItem>>()
    protected val searchFilterLiveData = MutableLiveData(SearchFilter.NONE)

    internal val pupilIdLiveData = MutableLiveData<String>()
    protected val currentTabLiveData = MutableLiveData<MessagesFilter>()
    protected val searchQueryLiveData = MutableLiveData<String>()

    val openMessageAction: LiveData<Pair<String, String>>
        get() = openMessageActionLiveData

    val openSignaturesAction: LiveData<String>
        get() = openSignaturesActionLiveData

    val openAttendanceAction: LiveData<String>
        get() = openAttendanceActionLiveData

    val showMessageStatusAction: LiveData<Boolean>
        get() = showMessageStatusActionLiveData

    val pageNumber: LiveData<Int>
        get() = pageNumberLiveData

    val searchFilter: LiveData<SearchFilter>
        get() = searchFilterLiveData

    /**
     * The query has no initial value, so this emits nothing until a query is set; after that it is
     * true only for a non-blank query.
     */
    val isClearButtonEnabled: LiveData<Boolean> =
        Transformations.map(searchQueryLiveData) { it.isNotBlank() }

    /**
     * Kept so that a new page request can cancel the one still running, and only the newest result
     * is written.
     */
    protected var loadMessagesJob: Job? = null

    init {
        viewModelScope.launch {
            // A failed lookup or a missing user gives an empty pupil id rather than null.
            pupilIdLiveData.value = async {
                getCurrentUserInfoUseCase.invoke(Any())
            }.await().getValueOrNull()?.pupilId ?: ""
        }
    }

    override fun onLoad(withSync: Boolean) {
        // Offline, progress is hidden here; in every case paging restarts at page 1, which also
        // clears a -1 end marker.
        if (!isInternetAvailable) showProgressLiveData.value = false
        pageNumberLiveData.value = 1
    }

    fun onMessageSignaturesClick(item: MessageInfoItem) {
        openSignaturesActionLiveData.value = item.id
    }

    fun onMessageAttendanceClick(item: MessageInfoItem) {
        openAttendanceActionLiveData.value = item.id
    }

    /**
     * Progress turned on here stays on after success until updateMessage finishes; only the
     * failure branch turns it off directly.
     */
    open fun markMessageDoneOrToDo(messageId: String, isDone: Boolean) {
        showProgressLiveData.value = true
        markMessageAsDoneUseCase.invoke(viewModelScope, MarkMessageAsDoneUseCase.Params(
                messageId = messageId,
                isDone = isDone
        )) { result ->
            if (result is Result.Success) {
                showMessageStatusActionLiveData.value = isDone
                updateMessage(messageId)
            } else if (result is Result.Failure<*>) {
                showProgressLiveData.value = false
                markMessageAsDoneErrorHandle(result)
            }
        }
    }

    private fun markMessageAsDoneErrorHandle(failure: Result.Failure<*>){
        // A MobileServiceError with NOT_FOUND shows the not-found dialog, and any other code shows
        // the server error dialog; every other failure is checked by its message text.
        when (failure) {
            is Result.Failure.MobileServiceError -> {

                when (failure.errorCode) {
                    MobileServiceCodes.NOT_FOUND ->
                        showErrorActionLiveData.value = DialogInfo(R.string.error_alert_not_found, title = R.string.msg_update_message)
                    else ->
                        showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, title = R.string.msg_update_message)
                }
            }
            else -> {

                // A failure without an error or message is treated as an empty message.
                val errorMessage = failure.error?.message ?: ""

                // Compared against the localized text of error_message_update, so the match
                // depends on the device language resources.
                if (errorMessage.contains(context.getString(R.string.error_message_update))) {
                    showErrorActionLiveData.value = DialogInfo(R.string.error_alert_validation_error, title = R.string.msg_update_message)
                } else {
                    showErrorActionLiveData.value = DialogInfo(R.string.server_error_message, title = R.string.msg_update_message)
                }
            }
        }
    }

    /**
     * Empty classId and pupilId are the defaults when the caller has no class or pupil. The
     * single-message result is not read; the list reload afterwards is what updates the screen.
     */
    fun updateMessage(messageId: String, classId: String = "", pupilId: String = "") {
        showProgressLiveData.value = true
        viewModelScope.launch {
            getMessageUseCase.invoke(
                    GetMessageUseCase.Params(
                            messageId,
                            true,
                            classId,
                            pupilId
                    )
            )

            // Filters are read after the message fetch, so they reflect any tab, search or paging
            // change made while it ran.
            val page = pageNumberLiveData.value ?: 1
            val currentTab = currentTabLiveData.value ?: MessagesFilter.TO_DO
            val searchFilter = searchFilterLiveData.value ?: SearchFilter.NONE
            val searchQuery = searchQueryLiveData.value ?: ""

            val result = getMessagesUseCase.invoke(
                    GetMessagesUseCase.Params(
                            pageNumber = page,
                            withSync = false,
                            filter = currentTab,
                            searchFilter = searchFilter,
                            searchQuery = searchQuery
                    )
            )

            // A failed reload keeps the old list, but progress is still turned off below.
            result.getValueOrNull()?.let { messages ->
                messagesLiveData.value = messages
            }

            showProgressLiveData.value = false
        }
    }

    fun loadMoreMessages() {
        var pageNumber = pageNumberLiveData.value ?: 1

        val showProgress = showProgressLiveData.value ?: false

        // Paging is skipped while progress shows or once the page is -1. For example, page 2
        // requests page 3.
        if (!showProgress && pageNumber >= 0) {
            ++pageNumber
            val currentTab = currentTabLiveData.value ?: MessagesFilter.TO_DO
            val searchFilter = searchFilterLiveData.value ?: SearchFilter.NONE
            val searchQuery = searchQueryLiveData.value ?: ""
            // Captured before launch so its size can be compared with the loaded result.
            val oldMessages = messagesLiveData.value
            loadMessagesJob?.cancel()
            loadMessagesJob = viewModelScope.launch {
                val result = getMessagesUseCase.invoke(
                        GetMessagesUseCase.Params(
                                pageNumber = pageNumber,
                                withSync = false,
                                filter = currentTab,
                                searchFilter = searchFilter,
                                searchQuery = searchQuery
                        )
                )
                result.getValueOrNull()?.let { messages ->
                    messagesLiveData.value = messages
                    // An unchanged list size means there are no further pages
                    if (oldMessages != null) {
                        // For example, 20 items before and 20 after sets -1; 20 before and 40
                        // after keeps the new page number.
                        if (messages.size == oldMessages.size) pageNumberLiveData.value = -1
                    }
                }
            }
            // Set at once, before the load returns, so a second call during the load sees the new
            // page.
            pageNumberLiveData.value = pageNumber
        }
    }

    /**
     * Offline, the base refresh runs first, then progress is hidden and the no-internet action
     * fires.
     */
    override fun onRefresh() {
        super.onRefresh()
        if (!isInternetAvailable) {
            showProgressLiveData.value = false
            showNoInternetConnectionActionLiveData.value = Any()
        }
    }

}
