/*
 * Drives an inventory screen that lists classes, pupils and schools, marks the currently chosen
 * entry as selected, and turns user taps into navigation or dialog events. Inventory items come
 * from two places: a callback subscription started in init, and explicit loads through
 * loadInventories. Both write into inventoryItemsLiveData, which is combined with the current
 * inventory id to produce the exposed list. Taps on classes or pupils first persist the chosen ids
 * in a coroutine and then emit navigation. Taps on schools, school info, calendar and add-code run
 * expiration or feature checks before opening their target screens.
 */
package com.eldatro.schoolfox.presentation.screen.inventory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.CombinedLiveData
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.common.CurrentLanguageFlowUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserFlowUseCase
import com.eldatro.schoolfox.domain.common.SetInventoryIdsUseCase
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryIdFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetInventoriesUseCase
import com.eldatro.schoolfox.domain.inventory.GetUpdatingAppStatusUseCase
import com.eldatro.schoolfox.domain.inventory.InitSyncWorkersUseCase
import com.eldatro.schoolfox.domain.inventory.SetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.valueOrNull
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForSchoolUseCase
import com.eldatro.schoolfox.domain.schoolclass.SetEmployeesParticipantsTypeUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.base.viewmodel.DialogInfo
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem
import com.eldatro.schoolfox.settings.Hint
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Most constructor parameters without val are used only while initialising properties. Their flows
 * are converted with asLiveData and are not kept as fields.
 */
class InventoryViewModel(
    private val getInventoriesUseCase: GetInventoriesUseCase,
    private val checkTokenUseCase: CheckTokenUseCase,
    private val checkIsFeatureEnabledForSchoolUseCase: CheckIsFeatureEnabledForSchoolUseCase,
    private val initSyncWorkersUseCase: InitSyncWorkersUseCase,
    private val expirationHelper: ExpirationHelper,
    private val setInventoryIdsUseCase: SetInventoryIdsUseCase,
    currentLanguageFlowUseCase: CurrentLanguageFlowUseCase,
    getCurrentUserFlowUseCase: GetCurrentUserFlowUseCase,
    getCurrentInventoryIdFlowUseCase: CurrentInventoryIdFlowUseCase,
    getUpdatingAppStatusUseCase: GetUpdatingAppStatusUseCase,
    private val setEmployeesParticipantsTypeUseCase: SetEmployeesParticipantsTypeUseCase,
    private val setDialogReadStatusUseCase: SetDialogReadStatusUseCase,
    private val getIsHintShownUseCase: GetIsHintShownUseCase,
) : BaseSchoolClassViewModel() {

    /**
     * Payload of navigateAction for a class or pupil tap. For a class item, inventoryId and
     * classId are the same value and pupilId is null.
     */
    data class NavigationData(
        val inventoryId: String,
        val classId: String,
        val pupilId: String?,
        val hasUnreadMessages: Boolean,
        val hasUnreadDiscussions: Boolean,
    )

    /**
     * Holds the most recent load. Each new load cancels the previous one, so an older, slower
     * request cannot overwrite newer results.
     */
    private var loadInventoriesJob: Job? = null
    /**
     * Holds the most recent coroutine that persists the tapped item's ids. A newer tap cancels an
     * earlier persist that is still running.
     */
    private var setInventoryIdsJob: Job? = null

    /**
     * Covers the whole screen while an expiration check runs. It is separate from the inherited
     * pull-to-refresh progress flag.
     */
    val showBlockingProgress: LiveData<Boolean> get() = showBlockingProgressLiveData
    private val showBlockingProgressLiveData = MutableLiveData<Boolean>()

    val openFeatureDisabledScreenAction: LiveData<FeatureForClassData.Disabled>
        get() = openFeatureDisabledScreenActionLiveData

    private val openFeatureDisabledScreenActionLiveData =
        ActionLiveData<FeatureForClassData.Disabled>()

    val openFeatureOnlyForWebAction: LiveData<Int?> get() = openFeatureOnlyForWebActionLiveData

    private val openFeatureOnlyForWebActionLiveData = ActionLiveData<Int?>()

    val openExpirationScreenAction: LiveData<ExpirationScreen>
        get() = openExpirationScreenActionLiveData

    private val openExpirationScreenActionLiveData = ActionLiveData<ExpirationScreen>()

    val openSchoolInfoScreenAction: LiveData<Pair<String, Boolean>>
        get() = openSchoolInfoScreenActionLiveData

    private val openSchoolInfoScreenActionLiveData = ActionLiveData<Pair<String, Boolean>>()

    val openRegistrationScreenAction: LiveData<Any>
        get() = openRegistrationScreenActionLiveData

    private val openRegistrationScreenActionLiveData = ActionLiveData<Any>()

    /**
     * Raw list without selection flags. It is written by the init subscription and by
     * loadInventories, and read only through the combined inventoryItems.
     */
    private val inventoryItemsLiveData = MutableLiveData<List<InventoryItem>>()

    private val currentUser =
        getCurrentUserFlowUseCase.execute(GetCurrentUserFlowUseCase.Params()).asLiveData()

    /**
     * False for demo accounts. onAddCodeClicked reads this value to choose between registration
     * and the web-only notice.
     */
    val isAddCodeEnabled: LiveData<Boolean> = currentUser.map { !it.isDemoAccount }

    private val currentInventoryId = getCurrentInventoryIdFlowUseCase
        .execute(CurrentInventoryIdFlowUseCase.Params())
        .asLiveData()

    private val showDeactivatedInfoDialogActionLiveData = ActionLiveData<Any>()
    val showDeactivatedInfoDialogAction: LiveData<Any> get() = showDeactivatedInfoDialogActionLiveData

    private val showExpiredSessionDialogActionLiveData = ActionLiveData<Any>()
    val showExpiredSessionDialogAction: LiveData<Any> get() = showExpiredSessionDialogActionLiveData

    private val navigateActionLiveData = ActionLiveData<NavigationData>()
    val navigateAction: LiveData<NavigationData> get() = navigateActionLiveData

    val openTimetableScreenAction: LiveData<InventoryItem.School>
        get() = openTimetableScreenActionLiveData

    private val openTimetableScreenActionLiveData = ActionLiveData<InventoryItem.School>()

    // Marks the item matching the current inventory id as selected
    val inventoryItems: LiveData<List<InventoryItem>> =
        CombinedLiveData(arrayOf(inventoryItemsLiveData, currentInventoryId)) { data ->
            val list = data[0] as List<InventoryItem>
            // The casts rely on the source order in the array: index 0 is the item list and index
            // 1 is the current inventory id.
            val currentInventoryId = data[1] as String
            list.map {
                // Selection is recomputed on every combination. For example, with item ids "a" and
                // "b" and a current id of "b", only the second copy gets isSelected = true. The
                // when covers every subtype so that each one is copied, including EmptyState.
                val isSelected = it.id == currentInventoryId
                when (it) {
                    is InventoryItem.Class -> it.copy(isSelected = isSelected)
                    is InventoryItem.School -> it.copy(isSelected = isSelected)
                    is InventoryItem.Pupil -> it.copy(isSelected = isSelected)
                    is InventoryItem.EmptyState -> it.copy(isSelected = isSelected)
                }
            }
        }

    /**
     * True when the combined list is empty, so the screen can show a placeholder instead of the
     * list.
     */
    val showPlaceholder: LiveData<Boolean> = inventoryItems.map { it.isEmpty() }

    private val hasNewAppVersionLiveData = ActionLiveData<Any>()
    val hasNewAppVersion: LiveData<Any> get() = hasNewAppVersionLiveData

    private val showActivateAppsHintActionLiveData = ActionLiveData<Any>()
    val showActivateAppsHint: LiveData<Any> get() = showActivateAppsHintActionLiveData

    init {
        // Callback form of the use case, with sync disabled. Only successful values reach the
        // list; failures from this subscription are ignored here.
        getInventoriesUseCase(viewModelScope, GetInventoriesUseCase.Params(false)) {
            it.valueOrNull?.let { inventoryItem -> inventoryItemsLiveData.value = inventoryItem }
        }

        // Emits a new-version event only when the status value is exactly true. A false value or a
        // failure leaves the event untouched.
        getUpdatingAppStatusUseCase(viewModelScope, GetUpdatingAppStatusUseCase.Params()) {
            if (it.valueOrNull == true) hasNewAppVersionLiveData.value = Any()
        }

        // The progress flag is set before the first load. This makes an early onRefresh return at
        // its guard instead of starting a duplicate load.
        showProgressLiveData.value = true
        loadInventories(isInternetAvailable, isInitialLoad = true)
    }

    val currentLanguage =
        currentLanguageFlowUseCase.execute(CurrentLanguageFlowUseCase.Params()).asLiveData()

    override fun onRefresh() {
        // While a refresh is already showing progress, further refresh requests are dropped.
        val isOnProgress = showProgressLiveData.value == true
        if (isOnProgress) return

        // When offline, the user is told, but the load still runs. It passes false, which skips
        // both the token check and the sync.
        val isOnline = isInternetAvailable
        if (!isOnline) {
            showNoInternetConnectionActionLiveData.value = Object()
        }
        showProgressLiveData.value = true
        loadInventories(isOnline, isInitialLoad = true)
    }

    /**
     * Leaves the progress flag unchanged, so it is not blocked by onRefresh's guard. It still
     * cancels any load that is running, including one started by onRefresh.
     */
    fun onRefreshSilent() {
        loadInventories(isInternetAvailable, isInitialLoad = false)
    }

    /**
     * Suspending form of the use case. Here withSync controls both the token check and the sync
     * inside the fetch, and isInitialLoad is passed through and also decides whether sync workers
     * are started.
     */
    private fun loadInventories(withSync: Boolean, isInitialLoad: Boolean) {
        loadInventoriesJob?.cancel()
        loadInventoriesJob = viewModelScope.launch {
            // The token is checked before fetching, so that a synced request is made with a
            // current token.
            if (withSync) {
                checkTokenUseCase(CheckTokenUseCase.Params())
            }
            val result =
                getInventoriesUseCase(GetInventoriesUseCase.Params(withSync, isInitialLoad))
            // Progress is cleared for both success and failure, before the result is handled.
            showProgressLiveData.value = false

            when (result) {
                is Result.Success -> {
                    inventoryItemsLiveData.value = result.value
                }

                is Result.Failure<*> -> {
                    handleError(result)
                }
            }
            // Sync workers are started only after the result has been handled, and only for loads
            // flagged as initial. This includes every onRefresh call.
            if (isInitialLoad) {
                initSyncWorkersUseCase(InitSyncWorkersUseCase.Params())
            }
        }
    }

    /**
     * Maps a failure to a dialog. For example, a MobileServiceError with code FORBIDDEN shows the
     * forbidden message, and UNAUTHORIZED shows the expired-session dialog instead of an error.
     */
    private fun handleError(result: Result.Failure<*>) {
        if (result is Result.Failure.MobileServiceError) {
            when (result.errorCode) {
                MobileServiceCodes.UNAUTHORIZED -> showExpiredSessionDialogActionLiveData.value = Object()
                MobileServiceCodes.FORBIDDEN -> showErrorActionLiveData.value =
                    DialogInfo(messageResId = R.string.fox_drive_forbidden)

                MobileServiceCodes.NOT_FOUND -> showErrorActionLiveData.value =
                    DialogInfo(messageResId = R.string.fox_drive_not_found)

                else -> if (result.error?.cause?.cause !is IOException) {
                    // Any other service code shows the generic server error, unless the cause of
                    // the error's cause is an IOException. In that case nothing is shown.
                    showErrorActionLiveData.value =
                        DialogInfo(messageResId = R.string.server_error_message)
                }
            }
        } else {
            // Failures that are not MobileServiceError always get the generic server error.
            showErrorActionLiveData.value = DialogInfo(messageResId = R.string.server_error_message)
        }
    }

    /**
     * featureForWebType is used only for school items and is passed on to the web-only notice when
     * the school has not expired.
     */
    fun onItemClicked(
        inventoryItem: InventoryItem,
        featureForWebType: Int? = null
    ) {

        when (inventoryItem) {
            is InventoryItem.School -> checkSchoolExpiration(inventoryItem, featureForWebType)
            is InventoryItem.Pupil, is InventoryItem.Class -> {

                val isActive = when (inventoryItem) {
                    is InventoryItem.Class -> inventoryItem.isActive
                    is InventoryItem.Pupil -> inventoryItem.isActive
                    else -> true
                }

                // Deactivated classes or pupils only show an info dialog. Nothing is persisted and
                // nothing is navigated.
                if (!isActive) {
                    showDeactivatedInfoDialogActionLiveData.value = Object()
                    return
                }

                // A class is its own class id; a pupil supplies its schoolClassId. For example, a
                // pupil with id "p1" and schoolClassId "c1" yields classId "c1" and pupilId "p1".
                val classId = when (inventoryItem) {
                    is InventoryItem.Class -> inventoryItem.id
                    is InventoryItem.Pupil -> inventoryItem.schoolClassId
                    else -> return
                }

                // Ids are stored first, then the participants type for that class, in sequence
                // within one coroutine.
                setInventoryIdsJob?.cancel()
                setInventoryIdsJob = viewModelScope.launch {
                    setInventoryIds(inventoryItem, classId)
                    setEmployeesParticipantsTypeUseCase(
                        SetEmployeesParticipantsTypeUseCase.Params(classId)
                    )
                }

                // Navigation is emitted right away. It does not wait for the persisting coroutine
                // above to finish.
                navigateActionLiveData.value = NavigationData(
                    inventoryId = inventoryItem.id,
                    classId = classId,
                    pupilId = (inventoryItem as? InventoryItem.Pupil)?.id,
                    hasUnreadMessages = if (inventoryItem is InventoryItem.Pupil) {
                        inventoryItem.hasUnreadMessages
                    } else {
                        (inventoryItem as InventoryItem.Class).hasUnreadMessages
                    },
                    hasUnreadDiscussions = if (inventoryItem is InventoryItem.Pupil) {
                        inventoryItem.hasUnreadDiscussions
                    } else {
                        (inventoryItem as InventoryItem.Class).hasUnreadDiscussions
                    },
                )
            }

            is InventoryItem.EmptyState -> Unit
        }
    }

    /**
     * The role follows the item type: TEACHER for a class and PARENT for a pupil. For any other
     * type the function returns without calling the use case.
     */
    private suspend fun setInventoryIds(
        inventoryItem: InventoryItem,
        classId: String
    ) {
        setInventoryIdsUseCase(
            SetInventoryIdsUseCase.Params(
                inventoryId = inventoryItem.id,
                classId = classId,
                pupilId = (inventoryItem as? InventoryItem.Pupil)?.id,
                role = when (inventoryItem) {
                    is InventoryItem.Class -> RoleType.TEACHER
                    is InventoryItem.Pupil -> RoleType.PARENT
                    else -> return
                },
            )
        )
    }

    /**
     * Runs the expiration check under the blocking progress flag, which is cleared before either
     * screen event is emitted.
     */
    private fun checkSchoolExpiration(
        inventoryItem: InventoryItem.School,
        showFeatureOnlyForWeb: Int?
    ) = viewModelScope.launch {
        showBlockingProgressLiveData.value = true
        val expirationResult = expirationHelper.checkSchool(inventoryItem.id)
        showBlockingProgressLiveData.value = false
        // A non-null result means the school needs an expiration screen. Otherwise, the web-only
        // notice is emitted with showFeatureOnlyForWeb, which may be null.
        if (expirationResult != null) {
            openExpirationScreenActionLiveData.value = expirationResult
        } else {
            openFeatureOnlyForWebActionLiveData.value = showFeatureOnlyForWeb
        }
    }

    /**
     * Two stages: a feature check through a callback, then an expiration check in a new coroutine.
     * If the feature check has no success value, nothing happens.
     */
    fun onSchoolInfoClicked(schoolId: String, isFoxAdmin: Boolean) {
        checkIsFeatureEnabledForSchoolUseCase.invoke(
            viewModelScope,
            CheckIsFeatureEnabledForSchoolUseCase.Params(schoolId = schoolId),
        ) {
            it.valueOrNull?.let { result ->
                if (result is FeatureForClassData.Disabled) {
                    openFeatureDisabledScreenActionLiveData.value = result
                } else {
                    // Reached for any success value other than Disabled. The blocking progress
                    // covers only the expiration check.
                    viewModelScope.launch {
                        showBlockingProgressLiveData.value = true
                        val expirationScreen = expirationHelper.checkSchool(schoolId)
                        showBlockingProgressLiveData.value = false
                        if (expirationScreen != null) {
                            openExpirationScreenActionLiveData.value = expirationScreen
                        } else {
                            openSchoolInfoScreenActionLiveData.value =
                                Pair(schoolId, isFoxAdmin)
                        }
                    }
                }
            }
        }
    }

    /**
     * The feature check uses the item's schoolId, while the expiration check below uses the item's
     * id.
     */
    fun onCalendarClicked(inventoryItem: InventoryItem.School) {
        checkIsFeatureEnabledForSchoolUseCase.invoke(
            viewModelScope,
            CheckIsFeatureEnabledForSchoolUseCase.Params(schoolId = inventoryItem.schoolId),
        ) {
            it.valueOrNull?.let { result ->
                if (result is FeatureForClassData.Disabled) {
                    openFeatureDisabledScreenActionLiveData.value = result
                } else {
                    // If the school has not expired, the timetable event carries the whole school
                    // item.
                    viewModelScope.launch {
                        showBlockingProgressLiveData.value = true
                        val expirationScreen = expirationHelper.checkSchool(inventoryItem.id)
                        showBlockingProgressLiveData.value = false
                        if (expirationScreen != null) {
                            openExpirationScreenActionLiveData.value = expirationScreen
                        } else {
                            openTimetableScreenActionLiveData.value = inventoryItem
                        }
                    }
                }
            }
        }
    }

    /**
     * If isAddCodeEnabled has no value yet, the comparison with true fails and the web-only branch
     * runs.
     */
    fun onAddCodeClicked() {
        if (isAddCodeEnabled.value == true) {
            openRegistrationScreenActionLiveData.value = Any()
        } else {
            // Web-only feature type for adding a code
            openFeatureOnlyForWebActionLiveData.value = 7
        }
    }

    /**
     * Two separate coroutines are launched: marking the dialog as read and the hint check. They
     * are not ordered relative to each other.
     */
    fun onDismissDialog() {
        viewModelScope.launch {
            setDialogReadStatusUseCase.invoke(SetDialogReadStatusUseCase.Params())
        }
        showActivateAppsHint()
    }

    /**
     * Reads only the first value of the hint-shown flow.
     */
    private fun showActivateAppsHint() = viewModelScope.launch {
        val flow = getIsHintShownUseCase.invoke(GetIsHintShownUseCase.Params(Hint.ACTIVATE_APPS))
        val flowValue = flow.first()

        // The hint is shown only for a Success whose value is false. A failure or a true value
        // shows nothing.
        if ((flowValue as? Result.Success)?.value == false) {
            showActivateAppsHintActionLiveData.value = Any()
        }
    }
}
