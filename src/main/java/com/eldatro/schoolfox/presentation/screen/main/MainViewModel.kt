/*
 * Collects the current inventory item for the view model's lifetime. Each item sets the class
 * color, reloads the header and either publishes a new navigation type, so the activity rebuilds
 * the tabs, or marks a new item of the same type. The activity answers through
 * onNavigationChangesCommitted, and resolveTab then applies a pending push or keeps or replaces
 * the selected tab; selectTab opens tabs outside PLUS_FEATURE_TABS at once and checks the class
 * feature first for the others, in a job that each new selection cancels. Pushes and links store
 * pendingPushIntent and change the inventory ids, so the flow's next emission leads back to
 * resolveTab, or they apply the push at once when its item is already current. Most other outputs
 * are one-shot actions for the activity.
 */
package com.eldatro.schoolfox.presentation.screen.main

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.enums.SystemMessageType
import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.data.helpers.LinkParseHelper
import com.eldatro.schoolfox.data.helpers.SystemMessagesHelper
import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.domain.auth.CheckLinkDataUseCase
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.common.SetInventoryIdsUseCase
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.main.GetHeaderDataUseCase
import com.eldatro.schoolfox.domain.messages.MarkSystemMessageAsReadUseCase
import com.eldatro.schoolfox.domain.model.CurrentInventory
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.domain.pupil.GetPupilUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.SyncSchoolClassUseCase
import com.eldatro.schoolfox.domain.systemmessages.GetSystemMessagesUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import com.eldatro.schoolfox.presentation.model.main.BottomNavigationType
import com.eldatro.schoolfox.presentation.model.main.HeaderData
import com.eldatro.schoolfox.presentation.model.main.PushIntent
import com.eldatro.schoolfox.presentation.model.main.getInventoryId
import com.eldatro.schoolfox.presentation.model.main.getRoleType
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.settings.Hint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * State of the main screen: the current inventory item (class, child or team class) decides the
 * bottom tabs and the header; pushes and e-mail links switch the item and open their message or
 * discussion; Plus tabs of a Basic class lead to the disabled-feature screens.
 */
class MainViewModel(
    currentInventoryFlowUseCase: CurrentInventoryFlowUseCase,
    private val setInventoryIdsUseCase: SetInventoryIdsUseCase,
    private val getPupilUseCase: GetPupilUseCase,
    private val syncSchoolClassUseCase: SyncSchoolClassUseCase,
    private val checkIsFeatureEnabledForClassUseCase: CheckIsFeatureEnabledForClassUseCase,
    private val getSystemMessagesUseCase: GetSystemMessagesUseCase,
    private val checkTokenUseCase: CheckTokenUseCase,
    private val systemMessagesHelper: SystemMessagesHelper,
    private val markSystemMessageAsReadUseCase: MarkSystemMessageAsReadUseCase,
    private val getHeaderDataUseCase: GetHeaderDataUseCase,
    private val getCurrentUserInfoUseCase: GetCurrentUserInfoUseCase,
    private val linkParseHelper: LinkParseHelper,
    @Suppress("UNUSED_PARAMETER") expirationHelper: ExpirationHelper,
    private val checkLinkDataUseCase: CheckLinkDataUseCase,
    private val getIsHintShownUseCase: GetIsHintShownUseCase,
    private val setIsHintShownUseCase: SetIsHintShownUseCase,
    private val getDialogReadStatusUseCase: GetDialogReadStatusUseCase
) : BaseViewModel() {

    enum class TAB {
        MESSAGES,
        FOX_DRIVE,
        CHECKLISTS,
        DISCUSSIONS,
        APPS
    }

    /**
     * Null until the flow emits an item, and null again when it emits none; openClassScreen and
     * syncPupilOrClass do nothing while it is null.
     */
    private var currentInventory: CurrentInventory? = null

    /**
     * A push or link whose tab and item are opened once the tabs of its inventory item are in
     * place.
     */
    private var pendingPushIntent: PushIntent? = null

    /**
     * Null until setCurrentUnreadStatus runs, so the first status a list reports always counts as
     * changed; for example null != false emits true.
     */
    private var hasUnreadMessages: Boolean? = null
    private var hasUnreadDiscussions: Boolean? = null

    /**
     * Each new tab selection cancels this job, so a slow feature check for an earlier tap cannot
     * switch the tab afterwards.
     */
    private var selectTabJob: Job? = null
    private var systemMessagesJob: Job? = null
    /**
     * Together with linkInHandling, this drops a repeat of the same link while its check is still
     * running; once the job ends, the same link is handled again.
     */
    private var linkJob: Job? = null
    private var linkInHandling: Uri? = null

    /**
     * Published only when the type changes, so observers rebuild the tabs once per type change.
     */
    private val navigationTypeLiveData = MutableLiveData<BottomNavigationType>()
    val navigationType: LiveData<BottomNavigationType> get() = navigationTypeLiveData

    private val currentTabLiveData = MutableLiveData<TAB>()
    val currentTab: LiveData<TAB> get() = currentTabLiveData

    private val isNewItemLiveData = ActionLiveData<Boolean>()

    private val openDrawerActionLiveData = ActionLiveData<Any>()
    val openDrawerAction: LiveData<Any> get() = openDrawerActionLiveData

    private val onFeatureDisabledActionLiveData = ActionLiveData<Pair<FeatureForClassData.Disabled, TAB>>()
    val onFeatureDisabledAction: LiveData<Pair<FeatureForClassData.Disabled, TAB>>
        get() = onFeatureDisabledActionLiveData

    private val systemMessagesIntentsLiveData = ActionLiveData<List<Intent>>()
    val systemMessagesIntents: LiveData<List<Intent>> get() = systemMessagesIntentsLiveData

    private val updateUnreadDiscussionLiveData = ActionLiveData<Boolean>()
    val updateUnreadDiscussion: LiveData<Boolean> get() = updateUnreadDiscussionLiveData

    private val updateUnreadMessagesLiveData = ActionLiveData<Boolean>()
    val updateUnreadMessages: LiveData<Boolean> get() = updateUnreadMessagesLiveData

    /**
     * True only while a session or link check runs.
     */
    private val showCheckSessionFragmentLiveData = MutableLiveData(false)
    val showCheckSessionFragment: LiveData<Boolean> get() = showCheckSessionFragmentLiveData

    private val emailLinkLiveData = ActionLiveData<Uri>()
    val emailLink: LiveData<Uri> get() = emailLinkLiveData

    private val openInventoryScreenActionLiveData = ActionLiveData<Any>()
    val openInventoryScreenAction: LiveData<Any> get() = openInventoryScreenActionLiveData

    private val showActivateAppsHintLiveData = ActionLiveData<Any>()
    val showActivateAppsHint: LiveData<Any> get() = showActivateAppsHintLiveData

    /**
     * Carries the ordinal of a MessagesFilter value.
     */
    private val changeMessagesTabLiveData = ActionLiveData<Int>()
    val changeMessagesTab: LiveData<Int> get() = changeMessagesTabLiveData

    private val openMessagesFromPushActionLiveData = ActionLiveData<MessagesParams>()
    val openMessagesFromPushAction: LiveData<MessagesParams> get() = openMessagesFromPushActionLiveData

    private val openDiscussionFromPushActionLiveData = ActionLiveData<DiscussionParams>()
    val openDiscussionFromPushAction: LiveData<DiscussionParams>
        get() = openDiscussionFromPushActionLiveData

    private val headerLiveData = MutableLiveData<HeaderData>()
    val header: LiveData<HeaderData> get() = headerLiveData

    private val schoolClassColorLiveData = MutableLiveData<String>()
    val schoolClassColor: LiveData<String> get() = schoolClassColorLiveData

    /**
     * True opens the child's class info (parent), false the pupils and absences (teacher).
     */
    private val openClassScreenLiveData = ActionLiveData<Boolean>()
    val openClassScreen: LiveData<Boolean> get() = openClassScreenLiveData

    init {
        viewModelScope.launch {
            // Emissions are handled one after another inside viewModelScope, and collection ends
            // when the view model is cleared.
            currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params()).collect { result ->
                val inventory = result.valueOrNull
                if (inventory == null) {
                    // No class or child chosen (or it is gone): the user picks one first.
                    currentInventory = null
                    openInventoryScreenActionLiveData.value = Any()
                } else {
                    onCurrentInventoryChanged(inventory)
                }
            }
        }
    }

    fun isNewItem(): LiveData<Boolean> = isNewItemLiveData

    private suspend fun onCurrentInventoryChanged(inventory: CurrentInventory) {
        // The old item is kept only to compare ids below.
        val previous = currentInventory
        currentInventory = inventory
        // A missing color is published as an empty string.
        schoolClassColorLiveData.value = inventory.schoolClassColor.orEmpty()

        val type = when (inventory.type) {
            CurrentInventory.Type.CLASS -> BottomNavigationType.Class
            CurrentInventory.Type.PUPIL -> BottomNavigationType.ChildClass
            CurrentInventory.Type.TEAM_CLASS -> BottomNavigationType.TeamClass
        }
        // For example, going from class A to a child switches the type and rebuilds the tabs.
        // Going from class A to class B keeps the type but changes the id, so isNewItem fires. The
        // same item again fires neither, and a type change never also fires isNewItem.
        if (navigationTypeLiveData.value != type) {
            // The activity builds the tabs of this type and reports back through
            // onNavigationChangesCommitted(navigationType).
            navigationTypeLiveData.value = type
        } else if (previous?.id != inventory.id) {
            isNewItemLiveData.value = true
        }
        // The header is reloaded on every emission, including an unchanged item.
        loadHeader(inventory)
    }

    private suspend fun loadHeader(inventory: CurrentInventory) {
        // Only a child item has a pupil name; a failed lookup also yields an empty name.
        val pupilName = if (inventory.type == CurrentInventory.Type.PUPIL) {
            getPupilUseCase(GetPupilUseCase.Params(inventory.id)).valueOrNull?.fullName.orEmpty()
        } else {
            ""
        }
        // A failed header load keeps the previous header.
        getHeaderDataUseCase(GetHeaderDataUseCase.Params(pupilName)).valueOrNull?.let {
            headerLiveData.value = it
        }
    }

    /**
     * The tabs of [navigationType] have been added by the activity.
     */
    fun onNavigationChangesCommitted(navigationType: BottomNavigationType) {
        // Ignores a report for a type other than the one now published, so a late commit after a
        // quick second switch changes nothing.
        if (navigationType != navigationTypeLiveData.value) return
        resolveTab(navigationType)
    }

    /**
     * Another item of the same navigation type was chosen, so the tabs stay and only the selected
     * one is checked again for the new item.
     */
    fun onNavigationChangesCommitted(isNewItem: Boolean) {
        if (!isNewItem) return
        // Nothing happens before a navigation type is known.
        navigationTypeLiveData.value?.let { resolveTab(it) }
    }

    private fun resolveTab(navigationType: BottomNavigationType) {
        // A pending push decides the tab itself, so the normal choice is skipped.
        if (applyPendingPush(navigationType)) return
        val current = currentTabLiveData.value
        // The selected tab survives when the new type offers it and is checked again for the new
        // item; for example DISCUSSIONS stays selected between two types with discussions.
        // Otherwise defaultTab picks one.
        val tab = if (current != null && navigationType.isEnabled(current)) current else navigationType.defaultTab()
        selectTab(tab, navigationType)
    }

    fun onNavigationItemSelected(tab: TAB) {
        // Tapping the selected tab again does nothing, and so does a tap before any navigation
        // type is known.
        if (tab == currentTabLiveData.value) return
        val navigationType = navigationTypeLiveData.value ?: return
        selectTab(tab, navigationType)
    }

    /**
     * Plus tabs open only when the class has the feature; otherwise the disabled-feature screen is
     * shown and the bar goes back to a tab that needs no check.
     */
    private fun selectTab(tab: TAB, navigationType: BottomNavigationType, onSelected: () -> Unit = {}) {
        // A tab the type does not offer is ignored without any output.
        if (!navigationType.isEnabled(tab)) return
        // Cancelled even for a tab that needs no check, so a running check cannot reselect an
        // older tab afterwards.
        selectTabJob?.cancel()
        if (tab !in PLUS_FEATURE_TABS) {
            currentTabLiveData.value = tab
            onSelected()
            return
        }
        selectTabJob = viewModelScope.launch {
            // Only an explicit Disabled result blocks the tab; any other outcome, including a
            // failed check with a null value, selects it.
            val feature = checkIsFeatureEnabledForClassUseCase(CheckIsFeatureEnabledForClassUseCase.Params()).valueOrNull
            if (feature is FeatureForClassData.Disabled) {
                val current = currentTabLiveData.value
                // The fallback is the tab the bar should return to: the current tab if it needs no
                // check and is offered, else tabWithoutCheck. For example, on MESSAGES a blocked
                // FOX_DRIVE falls back to MESSAGES, while on DISCUSSIONS it falls back to
                // tabWithoutCheck.
                val fallback = if (current != null && current !in PLUS_FEATURE_TABS && navigationType.isEnabled(current)) {
                    current
                } else {
                    navigationType.tabWithoutCheck()
                }
                // The selected tab is left unchanged here; the activity receives the blocked
                // feature and the fallback tab together.
                onFeatureDisabledActionLiveData.value = feature to fallback
            } else {
                currentTabLiveData.value = tab
                onSelected()
            }
        }
    }

    private fun applyPendingPush(navigationType: BottomNavigationType): Boolean {
        val pushIntent = pendingPushIntent ?: return false
        // Consumed before the checks, so a push whose tab this type lacks is dropped and the
        // normal tab choice runs instead.
        pendingPushIntent = null
        val discussionParams = pushIntent.discussionParams
        val messagesParams = pushIntent.messagesParams
        when {
            // Discussion params take precedence when a push carries both kinds. The item opens
            // only in onSelected, after its tab is really selected, so a blocked Plus tab also
            // keeps the discussion from opening.
            discussionParams != null && navigationType.discussionsEnabled ->
                selectTab(TAB.DISCUSSIONS, navigationType) {
                    openDiscussionFromPushActionLiveData.value = discussionParams
                }
            messagesParams != null && navigationType.messagesEnabled ->
                selectTab(TAB.MESSAGES, navigationType) {
                    openMessagesFromPushActionLiveData.value = messagesParams
                }
            else -> return false
        }
        return true
    }

    /**
     * A push notification or the launch intent: after an optional session check the item of the
     * push becomes the current one and its message or discussion is opened.
     */
    fun onNavigationChangesAfterPush(pushIntent: PushIntent) {
        val inventoryId = pushIntent.getInventoryId()
        // A push with nothing to open, no item and no login check is ignored.
        if (pushIntent.messagesParams == null && pushIntent.discussionParams == null &&
            inventoryId.isNullOrEmpty() && !pushIntent.needCheckLogin
        ) return

        viewModelScope.launch {
            // A failed session check ends here, and the push is not stored.
            if (pushIntent.needCheckLogin && !checkSession()) return@launch
            openPushTarget(pushIntent)
        }
    }

    private suspend fun openPushTarget(pushIntent: PushIntent) {
        val inventoryId = pushIntent.getInventoryId()
        val childId = pushIntent.childId?.takeIf { it.isNotEmpty() }
        val userInfo = getCurrentUserInfoUseCase(Any()).valueOrNull
        // Without a child id, the push matches when the user has no pupil and the class ids agree;
        // with one, the pupil ids must agree.
        val isCurrentItem = if (childId == null) {
            userInfo?.pupilId.isNullOrEmpty() && userInfo?.schoolClassId == pushIntent.classId
        } else {
            userInfo?.pupilId == childId
        }
        // Stored before switching items, so the resolveTab run caused by the new item can apply
        // it.
        pendingPushIntent = pushIntent
        // An item change is needed when the push names an item and that item is either not the
        // user's current one or not the current inventory.
        if (!inventoryId.isNullOrEmpty() && (!isCurrentItem || currentInventory?.id != inventoryId)) {
            // The class comes from the push, or else from the child's pupil record; with neither,
            // the push is dropped and nothing opens.
            val classId = pushIntent.classId?.takeIf { it.isNotEmpty() }
                ?: childId?.let { getPupilUseCase(GetPupilUseCase.Params(it)).valueOrNull?.classId }
                ?: run {
                    pendingPushIntent = null
                    return
                }
            // The inventory flow then emits the item; its tabs apply the pending push.
            setInventoryIdsUseCase(
                SetInventoryIdsUseCase.Params(inventoryId, classId, childId, pushIntent.getRoleType())
            )
        } else {
            // When no navigation type is known yet, the push stays pending until the first commit
            // applies it.
            navigationTypeLiveData.value?.let { applyPendingPush(it) }
        }
    }

    /**
     * Offline the stored session is kept; online a failed check opens the sync screen (as the
     * session fragment does), which logs out only a refused session.
     */
    private suspend fun checkSession(): Boolean {
        if (!isInternetAvailable) return true
        // The session overlay is shown only while the token check runs.
        showCheckSessionFragmentLiveData.value = true
        val result = checkTokenUseCase(CheckTokenUseCase.Params())
        showCheckSessionFragmentLiveData.value = false
        if (result is Result.Failure<*>) {
            logOutActionLiveData.value = false
            return false
        }
        return true
    }

    /**
     * A message link from an e-mail opens in the app when the user belongs to its class or child;
     * any other link is handed to the browser.
     */
    fun openAppFromLink(uri: Uri?) {
        if (uri == null) return
        // The launch intent reaches here from onCreate and again from onNewIntent.
        if (linkJob?.isActive == true && uri == linkInHandling) return
        // A link the parser cannot turn into a push goes straight to emailLink.
        val pushIntent = linkParseHelper.getIntentFromLink(uri)
        if (pushIntent == null) {
            emailLinkLiveData.value = uri
            return
        }
        // Recorded before launching, so a second delivery of this uri during the check returns
        // early above.
        linkInHandling = uri
        linkJob = viewModelScope.launch {
            // A user without an id is treated as logged out, and the link is handed out unchanged.
            val isLoggedIn = !getCurrentUserInfoUseCase(Any()).valueOrNull?.userId.isNullOrEmpty()
            if (!isLoggedIn) {
                emailLinkLiveData.value = uri
                return@launch
            }
            showCheckSessionFragmentLiveData.value = true
            // Only an explicit true opens the link; false or a failed check hands the uri back.
            val canOpen = checkLinkDataUseCase(CheckLinkDataUseCase.Params(pushIntent)).valueOrNull == true
            showCheckSessionFragmentLiveData.value = false
            if (canOpen) {
                openPushTarget(pushIntent)
            } else {
                emailLinkLiveData.value = uri
            }
        }
    }

    fun openDrawer() {
        openDrawerActionLiveData.value = Any()
    }

    fun openClassScreen() {
        // Nothing happens without an item or for a team class.
        val inventory = currentInventory ?: return
        if (inventory.type == CurrentInventory.Type.TEAM_CLASS) return
        openClassScreenLiveData.value = inventory.type == CurrentInventory.Type.PUPIL
    }

    /**
     * Unread flags of the item chosen in the drawer, compared with what the lists find later.
     */
    fun setCurrentUnreadStatus(hasUnreadMessages: Boolean, hasUnreadDiscussions: Boolean) {
        this.hasUnreadMessages = hasUnreadMessages
        this.hasUnreadDiscussions = hasUnreadDiscussions
    }

    /**
     * When the messages list finds another unread state than the drawer shows, the drawer reloads.
     */
    fun setUnreadMessagesStatus(hasUnreadMessages: Boolean) {
        // For example, the drawer showed unread messages (true) and the list finds none (false):
        // isChanged is true and the drawer reloads. The action fires on every call, carrying false
        // when nothing changed.
        val isChanged = this.hasUnreadMessages != hasUnreadMessages
        this.hasUnreadMessages = hasUnreadMessages
        updateUnreadMessagesLiveData.value = isChanged
    }

    fun setUnreadDiscussionsStatus(hasUnreadDiscussions: Boolean) {
        val isChanged = this.hasUnreadDiscussions != hasUnreadDiscussions
        this.hasUnreadDiscussions = hasUnreadDiscussions
        updateUnreadDiscussionLiveData.value = isChanged
    }

    /**
     * An item was picked in the drawer: its messages open on the first (to-do) list.
     */
    fun changeMessagesTab() {
        // MESSAGES needs no feature check, so it is selected at once when the type offers it; the
        // filter index is sent even when the type does not offer it.
        navigationTypeLiveData.value?.let { navigationType ->
            if (navigationType.messagesEnabled) selectTab(TAB.MESSAGES, navigationType)
        }
        changeMessagesTabLiveData.value = MessagesFilter.TO_DO.ordinal
    }

    /**
     * The class or child was edited elsewhere: it is fetched again and the header rebuilt.
     */
    fun syncPupilOrClass(id: String?) {
        viewModelScope.launch {
            // The item is captured when the coroutine starts, and the header is rebuilt for it
            // even if the current item changes meanwhile.
            val inventory = currentInventory ?: return@launch
            // Only an id equal to the current child's refreshes the pupil; any other id, or a
            // class item, syncs the school class instead.
            if (inventory.type == CurrentInventory.Type.PUPIL && id == inventory.id) {
                getPupilUseCase(GetPupilUseCase.Params(inventory.id, withSync = true))
            } else {
                syncSchoolClassUseCase(SyncSchoolClassUseCase.Params())
            }
            loadHeader(inventory)
        }
    }

    /**
     * Shows the screens of the unread system messages. A reset-data message is marked as read and
     * the app starts again with cleared caches.
     */
    fun syncSystemMessages(isReload: Boolean) {
        // Cancelling the previous run keeps an older, slower request from posting after a newer
        // one.
        systemMessagesJob?.cancel()
        systemMessagesJob = viewModelScope.launch {
            // A failed load shows nothing.
            val messages = getSystemMessagesUseCase(GetSystemMessagesUseCase.Params(isReload)).valueOrNull
                ?: return@launch
            val validMessages = systemMessagesHelper.getValidSystemMessages(messages)
            val resetDataMessages = validMessages.filter {
                SystemMessageType.get(it.systemMessageType) == SystemMessageType.RESET_DATA
            }
            // A reset-data message takes over: each one is marked read, the clear action fires,
            // and the screens of the other messages are not shown.
            if (resetDataMessages.isNotEmpty()) {
                for (message in resetDataMessages) {
                    markSystemMessageAsReadUseCase(MarkSystemMessageAsReadUseCase.Params(message.id))
                }
                clearDataActionLiveData.value = Any()
                return@launch
            }
            systemMessagesIntentsLiveData.value = systemMessagesHelper.getIntents(validMessages)
        }
    }

    /**
     * The apps hint follows the what's-new dialog, so it waits until that dialog has been read.
     */
    fun showActivateAppsHint() {
        viewModelScope.launch {
            // Nothing is shown unless the current type offers the apps tab.
            if (navigationTypeLiveData.value?.appsEnabled != true) return@launch
            // first() takes the current read status and stops collecting.
            val isDialogRead = getDialogReadStatusUseCase.execute(GetDialogReadStatusUseCase.Params()).first()
            if (!isDialogRead) return@launch
            val isHintShown = getIsHintShownUseCase(GetIsHintShownUseCase.Params(Hint.ACTIVATE_APPS)).first()
            // Only a successful false shows the hint; a failure or true shows nothing.
            if ((isHintShown as? Result.Success)?.value == false) {
                showActivateAppsHintLiveData.value = Any()
            }
        }
    }

    fun setHintShow() {
        setIsHintShownUseCase(viewModelScope, SetIsHintShownUseCase.Params(Hint.ACTIVATE_APPS))
    }

    private fun BottomNavigationType.isEnabled(tab: TAB): Boolean = when (tab) {
        TAB.MESSAGES -> messagesEnabled
        TAB.FOX_DRIVE -> foxDriveEnabled
        TAB.CHECKLISTS -> checklistsEnabled
        TAB.DISCUSSIONS -> discussionsEnabled
        TAB.APPS -> appsEnabled
    }

    /**
     * MESSAGES comes first, then DISCUSSIONS, which still needs the feature check in selectTab;
     * otherwise the choice is tabWithoutCheck.
     */
    private fun BottomNavigationType.defaultTab(): TAB = when {
        messagesEnabled -> TAB.MESSAGES
        discussionsEnabled -> TAB.DISCUSSIONS
        else -> tabWithoutCheck()
    }

    /**
     * Returns a tab outside PLUS_FEATURE_TABS, so a fallback never triggers another feature check.
     */
    private fun BottomNavigationType.tabWithoutCheck(): TAB =
        if (messagesEnabled) TAB.MESSAGES else TAB.APPS

    companion object {
        /**
         * Tabs that open only after checkIsFeatureEnabledForClassUseCase allows them; MESSAGES and
         * APPS open directly.
         */
        private val PLUS_FEATURE_TABS = listOf(TAB.FOX_DRIVE, TAB.CHECKLISTS, TAB.DISCUSSIONS)
    }
}
