package com.eldatro.schoolfox.presentation.screen.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.enums.MessageType
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByUserIdUseCase
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeacherMeetingsUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeachersInterviewUseCase
import com.eldatro.schoolfox.domain.messages.GetUnreadMessagesInfoUseCase
import com.eldatro.schoolfox.domain.messages.MarkSystemMessageAsReadUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import com.eldatro.schoolfox.settings.Hint

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The messages tab: the To-do, Done and Events lists of the current class or child (the Events
 * list also holds the booked meeting slots), unread badges, the parent-teacher meeting banner and
 * the entries to the creation screens, each behind the class's plan check.
 */
class MessagesViewModel(
    private val messagesParams: MessagesParams?,
    internal val getParentTeachersInterviewUseCase: GetParentTeachersInterviewUseCase,
    internal val getParentTeacherMeetingsUseCase: GetParentTeacherMeetingsUseCase,
    private val getUnreadMessagesInfoUseCase: GetUnreadMessagesInfoUseCase,
    private val markSystemMessageAsReadUseCase: MarkSystemMessageAsReadUseCase,
    internal val getMeetingSlotsByUserIdUseCase: GetMeetingSlotsByUserIdUseCase,
    private val setIsHintShownUseCase: SetIsHintShownUseCase,
    internal val getIsHintShownUseCase: GetIsHintShownUseCase,
    private val checkIsFeatureEnabledForClassUseCase: CheckIsFeatureEnabledForClassUseCase,
    internal val getMessagesUseCase: GetMessagesUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase,
    private val getDialogReadStatusUseCase: GetDialogReadStatusUseCase
) : BaseMessagesViewModel() {

    internal val parentTeacherInterviewsLiveData = MutableLiveData<List<ParentTeacherInterviews>>(emptyList())
    internal val parentTeacherMeetingsLiveData = MutableLiveData<List<ParentTeacherMeetings>>(emptyList())
    internal val meetingsSlotsLiveData = MutableLiveData<List<MessageInfoItem>>(emptyList())
    internal val showHintActionLiveData = ActionLiveData<Boolean>()

    private val isDataLoadedLiveData = MutableLiveData(false)
    private val hasUnreadToDoMessageLiveData = MutableLiveData(false)
    private val hasUnreadDoneMessageLiveData = MutableLiveData(false)
    private val hasUnreadMessageLiveData = ActionLiveData<Boolean>()
    private val hasUnreadEventMessageLiveData = MutableLiveData(false)

    private val openBookMeetingActionLiveData = ActionLiveData<Pair<Boolean, List<ParentTeacherMeetings>>>()
    private val onFeatureDisabledActionLiveData = ActionLiveData<FeatureForClassData.Disabled>()
    private val checkPermissionActionLiveData = ActionLiveData<MessageInfoItem>()
    private val addEventToCalendarActionLiveData = ActionLiveData<MessageInfoItem>()
    private val openMessageFromPushActionLiveData = ActionLiveData<Pair<MessagesParams, String>>()
    private val openMeetingActionLiveData = ActionLiveData<MessageInfoItem>()
    private val showSearchMessagesActionLiveData = ActionLiveData<Int>()
    private val showMeetingsActionLiveData = ActionLiveData<Int>()
    private val openClassSettingsActionLiveData = ActionLiveData<Pair<String, Boolean>>()
    private val showPopUpWindowActionLiveData = ActionLiveData<Any>()
    private val createMessageActionLiveData = ActionLiveData<MessageTemplate>()
    private val onFeatureOnlyForWebActionLiveData = ActionLiveData<Int>()
    private val createEventActionLiveData = ActionLiveData<Boolean>()
    private val createMessageOptionLiveData = ActionLiveData<MessageType>()

    /**
     * Interview system messages that arrived while another tab was shown; they are marked as read
     * when the Events tab is opened.
     */
    private var pendingInterviewMessageIds: List<String> = emptyList()

    /**
     * The event whose calendar entry waits for the calendar permission.
     */
    private var calendarItem: MessageInfoItem? = null

    /**
     * The Events tab also lists the booked meeting slots, newest change first; its items show as
     * events (isEventsShown).
     */
    val messages: LiveData<List<MessageInfoItem>> =
        CombinedLiveData(arrayOf(messagesLiveData, meetingsSlotsLiveData, currentTabLiveData)) {
            @Suppress("UNCHECKED_CAST")
            val messages = it[0] as List<MessageInfoItem>
            @Suppress("UNCHECKED_CAST")
            val slots = it[1] as List<MessageInfoItem>
            val shown = if (it[2] == MessagesFilter.EVENTS && searchFilterLiveData.value == SearchFilter.NONE) {
                (messages + slots).sortedWith(UpdatedAtDescendingComparator())
            } else {
                messages
            }
            if (it[2] == MessagesFilter.EVENTS) shown.map { m -> m.copy(isEventsShown = true) } else shown
        }

    /**
     * A parent sees the banner with the meetings to book, a teacher with the interviews.
     */
    private val hasMeetingsLiveData: LiveData<Boolean> = CombinedLiveData(
        arrayOf(isParent, parentTeacherMeetingsLiveData, parentTeacherInterviewsLiveData)
    ) {
        if (it[0] as Boolean) (it[1] as List<*>).isNotEmpty() else (it[2] as List<*>).isNotEmpty()
    }

    val parentTeacherMeetingEnabled: LiveData<Boolean> =
        CombinedLiveData(arrayOf(hasMeetingsLiveData, currentTabLiveData), combine = ParentTeacherMeetingEnabled)

    /**
     * Shown only after loading, without a search filter, and (on the Events tab) without a
     * meeting banner.
     */
    val emptyState: LiveData<Boolean> = CombinedLiveData(
        arrayOf(messages, isDataLoadedLiveData, searchFilterLiveData, currentTabLiveData, parentTeacherMeetingEnabled)
    ) {
        (it[0] as List<*>).isEmpty() && it[1] as Boolean && it[2] == SearchFilter.NONE &&
            !(it[3] == MessagesFilter.EVENTS && it[4] as Boolean)
    }

    val emptyStateInfo: LiveData<Pair<Int, Int>> = currentTabLiveData.map {
        when (it) {
            MessagesFilter.DONE -> R.drawable.ic_empty_list_done to R.string.empty_messages_list_done
            MessagesFilter.EVENTS -> R.drawable.ic_empty_list_events to R.string.empty_messages_list_event
            else -> R.drawable.ic_empty_list_todo to R.string.empty_messages_list_todo
        }
    }

    val hasUnreadToDoMessage: LiveData<Boolean> get() = hasUnreadToDoMessageLiveData
    val hasUnreadDoneMessage: LiveData<Boolean> get() = hasUnreadDoneMessageLiveData
    val hasUnreadMessage: LiveData<Boolean> get() = hasUnreadMessageLiveData
    val hasUnreadEventMessage: LiveData<Boolean> get() = hasUnreadEventMessageLiveData

    val openBookMeetingAction: LiveData<Pair<Boolean, List<ParentTeacherMeetings>>> get() = openBookMeetingActionLiveData
    val onFeatureDisabledAction: LiveData<FeatureForClassData.Disabled> get() = onFeatureDisabledActionLiveData
    val checkPermissionAction: LiveData<MessageInfoItem> get() = checkPermissionActionLiveData
    val addEventToCalendarAction: LiveData<MessageInfoItem> get() = addEventToCalendarActionLiveData
    val openMessageFromPushAction: LiveData<Pair<MessagesParams, String>> get() = openMessageFromPushActionLiveData
    val openMeetingAction: LiveData<MessageInfoItem> get() = openMeetingActionLiveData
    val showSearchMessagesAction: LiveData<Int> get() = showSearchMessagesActionLiveData
    val showMeetingsAction: LiveData<Int> get() = showMeetingsActionLiveData
    val openClassSettingsAction: LiveData<Pair<String, Boolean>> get() = openClassSettingsActionLiveData
    val showPopUpWindowAction: LiveData<Any> get() = showPopUpWindowActionLiveData
    val createMessageAction: LiveData<MessageTemplate> get() = createMessageActionLiveData
    val onFeatureOnlyForWebAction: LiveData<Int> get() = onFeatureOnlyForWebActionLiveData
    val createEventAction: LiveData<Boolean> get() = createEventActionLiveData
    val showHint: LiveData<Boolean> get() = showHintActionLiveData
    val createMessageOption: LiveData<MessageType> get() = createMessageOptionLiveData

    init {
        currentTabLiveData.value = MessagesFilter.TO_DO
        loadFromPush(messagesParams)

        // A new class or child in the drawer starts the list again from its first page.
        viewModelScope.launch {
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collectLatest {
                if (it is Result.Success && it.value != null) {
                    loadMessagesForNewClass(this@MessagesViewModel)
                    onLoad(isInternetAvailable)
                }
            }
        }

        // The hint comes after the what's-new dialog has been read.
        viewModelScope.launch {
            if (getDialogReadStatusUseCase.execute(GetDialogReadStatusUseCase.Params()).first()) {
                ShowHintIfNeeded(this@MessagesViewModel)()
            }
        }
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        loadMessagesJob?.cancel()
        loadMessagesJob = viewModelScope.launch { loadMessages(this@MessagesViewModel, withSync) }
        checkUnreadStatus()
    }

    /**
     * Reads the first page (or the pages shown so far) of the current tab from the local store.
     */
    internal fun showMessages(fromFirstPage: Boolean) {
        if (fromFirstPage) pageNumberLiveData.value = 1
        val page = pageNumberLiveData.value?.takeIf { it > 0 } ?: 1
        val tab = currentTabLiveData.value ?: MessagesFilter.TO_DO
        val searchFilter = searchFilterLiveData.value ?: SearchFilter.NONE
        viewModelScope.launch {
            val result = getMessagesUseCase(GetMessagesUseCase.Params(page, false, tab, searchFilter))
            result.getValueOrNull()?.let { messagesLiveData.value = it }
            isDataLoadedLiveData.value = true
            showProgressLiveData.value = false
        }
    }

    fun setCurrentTab(position: Int) {
        val tab = MessagesFilter.values()[position]
        if (currentTabLiveData.value == tab && isDataLoadedLiveData.value == true) return
        currentTabLiveData.value = tab
        if (tab == MessagesFilter.EVENTS) {
            trackingClient.trackEvent(com.eldatro.schoolfox.tracking.TrackingEvent.Action.OPEN_EVENTS)
            markInterviewMessagesAsRead(pendingInterviewMessageIds)
            pendingInterviewMessageIds = emptyList()
            hasUnreadEventMessageLiveData.value = false
        }
        showMessages(true)
    }

    fun checkUnreadStatus() {
        getUnreadMessagesInfoUseCase(viewModelScope, GetUnreadMessagesInfoUseCase.Params()) { result ->
            result.getValueOrNull()?.let { info ->
                hasUnreadToDoMessageLiveData.value =
                    info.isHasUnreadMessagesTodo || info.isHasUnreadInstantMessagesTodo
                hasUnreadDoneMessageLiveData.value = info.isHasUnreadInstantMessagesDone
                hasUnreadMessageLiveData.value = info.isHasUnreadMessages
            }
        }
    }

    /**
     * New interview messages count as seen right away on the Events tab; otherwise the Events tab
     * shows a badge until it is opened.
     */
    fun markSystemMessageAsRead(ids: List<String>?) {
        if (ids.isNullOrEmpty()) return
        if (currentTabLiveData.value == MessagesFilter.EVENTS) {
            markInterviewMessagesAsRead(ids)
        } else {
            pendingInterviewMessageIds = ids
            hasUnreadEventMessageLiveData.value = true
        }
    }

    private fun markInterviewMessagesAsRead(ids: List<String>) {
        ids.forEach {
            markSystemMessageAsReadUseCase(viewModelScope, MarkSystemMessageAsReadUseCase.Params(it))
        }
    }

    fun updateMeetingsSlots() {
        val isLoading = showProgressLiveData.value ?: false
        viewModelScope.launch { UpdateMeetingsSlots(this@MessagesViewModel, isLoading)() }
    }

    /**
     * A message id of [MEETING_MESSAGE] opens the Events tab; any other id opens that message.
     */
    fun loadFromPush(params: MessagesParams?) {
        val messageId = params?.messageId ?: return
        if (messageId == MEETING_MESSAGE) {
            showMeetingsActionLiveData.value = MessagesFilter.EVENTS.ordinal
        } else {
            openMessageFromPushActionLiveData.value = params to (pupilIdLiveData.value ?: "")
        }
    }

    fun onMessageClick(item: MessageInfoItem) {
        if (MessageTemplate.getMessageTemplateByName(context, item.messageType) == MessageTemplate.MEETING) {
            openMeetingActionLiveData.value = item
        } else {
            openMessageActionLiveData.value = item.id to (pupilIdLiveData.value ?: "")
        }
    }

    fun onParentTeacherMeetingClick() {
        openBookMeetingActionLiveData.value =
            (isParent.value ?: false) to (parentTeacherMeetingsLiveData.value ?: emptyList())
    }

    fun showSearchMessagesScreen() {
        showSearchMessagesActionLiveData.value = (searchFilterLiveData.value ?: SearchFilter.NONE).ordinal
    }

    /**
     * The filter chosen on the search screen applies to the tab shown.
     */
    fun updateMessagesFilter(tabPosition: Int, filterOrdinal: Int) {
        searchFilterLiveData.value = SearchFilter.values()[filterOrdinal]
        currentTabLiveData.value = MessagesFilter.values()[tabPosition]
        showMessages(true)
    }

    fun onRemoveFilterClick() {
        searchFilterLiveData.value = SearchFilter.NONE
        showMessages(true)
    }

    /**
     * A parent gets the pupil profile, a teacher the class settings.
     */
    fun openClassSettings() {
        getCurrentUserInfoUseCase(viewModelScope, Any()) { result ->
            result.getValueOrNull()?.let {
                openClassSettingsActionLiveData.value =
                    (if (it.isParent) it.pupilId else it.schoolClassId) to it.isParent
            }
        }
    }

    fun onFabMenuClick() {
        showPopUpWindowActionLiveData.value = Any()
    }

    fun createMessage(template: MessageTemplate) {
        createMessageActionLiveData.value = template
    }

    fun checkIsMessageEnabledForClass(template: MessageTemplate) {
        checkIsFutureEnabled { createMessageActionLiveData.value = template }
    }

    fun checkIsEventEnabledForClass(isVideoLesson: Boolean) {
        checkIsFutureEnabled { createEventActionLiveData.value = isVideoLesson }
    }

    fun checkIsSurveyEnabledForClass() {
        checkIsFutureEnabled { createMessageOptionLiveData.value = MessageType.SURVEY }
    }

    /**
     * Adding an event to the device calendar is a Plus feature too.
     */
    fun checkIsFutureEnabledForClass(item: MessageInfoItem) {
        checkIsFutureEnabled {
            calendarItem = item
            checkPermissionActionLiveData.value = item
        }
    }

    /**
     * Called once the calendar permission has been granted.
     */
    fun addEventToCalendar() {
        calendarItem?.let { addEventToCalendarActionLiveData.value = it }
    }

    fun setHintShow() {
        setIsHintShownUseCase(viewModelScope, SetIsHintShownUseCase.Params(Hint.MAIN_HINT))
    }

    /**
     * Runs [onEnabled] when the class's plan has the feature; otherwise the disabled-feature
     * screen for the user's role is shown.
     */
    private fun checkIsFutureEnabled(onEnabled: () -> Unit) {
        checkIsFeatureEnabledForClassUseCase(
            viewModelScope,
            CheckIsFeatureEnabledForClassUseCase.Params()
        ) { result ->
            when (val data = result.getValueOrNull()) {
                is FeatureForClassData.Disabled -> onFeatureDisabledActionLiveData.value = data
                is FeatureForClassData.Enabled -> onEnabled()
                null -> showErrorActionLiveData.value =
                    com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo(R.string.server_error_message)
            }
        }
    }
}

/**
 * The interviews of the current class from today on.
 */
internal suspend fun getParentTeacherInterviewsAsync(viewModel: MessagesViewModel, withSync: Boolean) =
    viewModel.getParentTeachersInterviewUseCase(GetParentTeachersInterviewUseCase.Params(withSync))
