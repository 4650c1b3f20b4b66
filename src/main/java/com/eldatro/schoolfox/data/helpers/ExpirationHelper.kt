/*
 * Watches the current inventory id and, for every non-blank id, asks CheckExpirationUseCase what
 * expiration state applies, turns the answer into an ExpirationScreen built from localized
 * strings, and hands it to the registered listener on the main thread. Collection of the id flow
 * starts as soon as the helper is constructed and runs in the supplied scope. The collector and
 * registerListener share currentJob, so starting a new check always cancels the one before it. The
 * companion maps a finished screen to the Intent of the activity that shows it.
 */
package com.eldatro.schoolfox.data.helpers

import android.content.Context
import android.content.Intent
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.connectivityStatus
import com.eldatro.schoolfox.common.extension.toDDMMYYYY
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryIdFlowUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.purchase.CheckExpirationUseCase
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.screen.purchase.blocker.BlockerActivity
import com.eldatro.schoolfox.presentation.screen.purchase.featurelist.FeatureListToBlockerActivity
import com.eldatro.schoolfox.presentation.screen.purchase.featurelist.FeatureListToContactSalesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first

class ExpirationHelper(
    private val checkExpirationUseCase: CheckExpirationUseCase,
    private val currentInventoryIdFlowUseCase: CurrentInventoryIdFlowUseCase,
    private val context: Context,
    private val scope: CoroutineScope
) {

    /**
     * Set by registerListener and cleared by unregisterListener. While it is null, checks still
     * run, but their screens are dropped in handleInventory.
     */
    private var listener: Listener? = null
    /**
     * Holds at most one pending check. Both the id collector and registerListener cancel it before
     * replacing it. For example, if id "a" is emitted and then id "b" arrives before the check for
     * "a" finishes, the job for "a" is cancelled and only the screen for "b" reaches the listener.
     */
    private var currentJob: Job? = null

    /**
     * The collecting job, kept so that the flow (and the preference listener behind it, which
     * SharedPreferences holds only weakly) stays reachable while this helper lives.
     */
    private val inventoryIdJob: Job

    /**
     * Runs during construction, so collection begins before any listener exists. Nothing in this
     * class cancels inventoryIdJob, so its lifetime follows the scope passed in.
     */
    init {
        inventoryIdJob = scope.launch {
            currentInventoryIdFlowUseCase.execute(CurrentInventoryIdFlowUseCase.Params())
                .collect {
                    // Cancelling the previous check first keeps a slow result for an older id from
                    // being delivered after a newer one.
                    currentJob?.cancel()
                    // The check is launched as a separate job in scope instead of running inline
                    // in collect. This lets the collector receive the next id straight away and
                    // cancel this job.
                    currentJob = scope.launch {
                        // A blank id launches a job that does nothing. It still cancels the
                        // previous check, so a pending screen for the old id is never shown.
                        if (it.isNotBlank()) {
                            handleInventory(it)
                        }
                    }
                }
        }
    }

    /**
     * Each completed check that produces a screen results in one call. The call is always made on
     * Dispatchers.Main.
     */
    interface Listener {
        fun showExpirationScreen(screenData: ExpirationScreen)
    }

    /**
     * Runs the same mapping as the listener path for any id, but leaves listener and currentJob
     * untouched. It suspends in the caller's context and returns null when there is nothing to
     * show.
     */
    suspend fun checkSchool(inventoryId: String): ExpirationScreen? =
        getExpirationScreen(inventoryId)

    /**
     * Replaces any earlier listener. It reads the current id once with first() so the new listener
     * gets a screen for the present inventory without waiting for the id to change.
     */
    fun registerListener(listener: Listener) {
        this.listener = listener
        currentJob?.cancel()
        currentJob = scope.launch {
            val id =
                currentInventoryIdFlowUseCase.execute(CurrentInventoryIdFlowUseCase.Params())
                    .first()
            if (id.isNotBlank()) {
                handleInventory(id)
            }
        }
    }

    /**
     * Cancels only the pending check. The id collector keeps running, so later ids are still
     * checked, but their screens are discarded until a listener is registered again.
     */
    fun unregisterListener() {
        this.listener = null
        currentJob?.cancel()
    }

    /**
     * Returns without touching the listener when the mapping yields null. Cancelling the
     * surrounding job before withContext completes means the listener is not called.
     */
    suspend fun handleInventory(id: String) {
        val screen = getExpirationScreen(id) ?: return
        // The switch to Main happens here so callers can run the check on any dispatcher.
        withContext(Dispatchers.Main) {
            listener?.showExpirationScreen(screen)
        }
    }

    /**
     * Returns null in three cases: the use case result has no value, the expiration carries no
     * expirationData, or the expiration is one of the variants that show nothing.
     */
    private suspend fun getExpirationScreen(id: String): ExpirationScreen? {
        // Connectivity is sampled fresh for every check and passed to the use case as part of its
        // params.
        val hasInternet = context.connectivityStatus
        val expirationParam = CheckExpirationUseCase.Params(id, hasInternet)
        val expiration = checkExpirationUseCase.invoke(expirationParam)
            .getValueOrNull() ?: return null

        // A missing expirationData ends the check before the variant is inspected, so even the
        // showing variants produce nothing without it.
        val screenData = expiration.expirationData ?: return null

        // The plan string is resolved for every variant, but only the
        // ValidPrincipalSchoolExpiration branch uses it. Because this when is an expression over
        // the enum, a new PurchasedFeatureType value must be added here before the code compiles.
        val currentPlan = when (screenData.plan) {
            PurchasedFeatureType.DEMO -> R.string.liked_the_schoolfox_plus_trial
            PurchasedFeatureType.PLUS -> R.string.liked_the_schoolfox_plus_plan
            PurchasedFeatureType.BASIC -> R.string.liked_the_schoolfox_basic_plan
            PurchasedFeatureType.MAX -> R.string.liked_the_schoolfox_max_plan
        }.let { context.getString(it) }

        // This when is also an expression, so every new Expiration variant must be mapped here.
        // Principal variants produce FeatureListAndContactSales. Their expired forms leave title1,
        // title3 and subtitle1 empty, put the deactivation date into title2, and set
        // isDeactivation and isExpired to true. Teacher and parent variants produce Blocker. Only
        // the expired teacher-class and parent-class blockers set canBeSkipped to false. The
        // NotValidPrincipalSchoolExpiration branch always uses the trial wording, whatever the
        // plan.
        return when (expiration) {
            // Nothing to show
            CheckExpirationUseCase.Expiration.Nothing,
            CheckExpirationUseCase.Expiration.NotExpiring,
            CheckExpirationUseCase.Expiration.AskTomorrow,
            CheckExpirationUseCase.Expiration.ChangeRequestWasAlreadySent -> null

            // Valid and Principal school and not expired
            is CheckExpirationUseCase.Expiration.ValidPrincipalSchoolExpiration -> ExpirationScreen.FeatureListAndContactSales(
                title1 = context.getString(R.string.we_hope_your_school),
                title2 = screenData.name,
                title3 = currentPlan,
                subtitle1 = context.getString(
                    R.string.your_plan_ends_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                subtitle2 = context.getString(R.string.to_continue_using_schoolfox_contact_sales_team),
                plan = screenData.plan,
                isAskMeTomorrowEnabled = screenData.isAskTomorrowEnabled,
                isPrincipal = true,
                purchaseId = screenData.purchaseId,
                id = screenData.id,
                isSchoolValid = screenData.isSchoolValid,
                isDeactivation = false
            )

            // Valid and Principal school and expired
            is CheckExpirationUseCase.Expiration.ValidPrincipalSchoolExpired -> ExpirationScreen.FeatureListAndContactSales(
                title1 = "",
                title2 = context.getString(
                    R.string.all_classes_were_deactivated,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                title3 = "",
                subtitle1 = "",
                subtitle2 = context.getString(R.string.to_continue_using_schoolfox_contact_sales_team),
                isAskMeTomorrowEnabled = screenData.isAskTomorrowEnabled,
                isPrincipal = true,
                plan = screenData.plan,
                id = screenData.id,
                purchaseId = screenData.purchaseId,
                isSchoolValid = screenData.isSchoolValid,
                isDeactivation = true,
                isExpired = true
            )

            // Not Valid and Teacher school + teacher code and not expired
            is CheckExpirationUseCase.Expiration.NotValidTeacherSchoolOnAddCodeExpiration -> ExpirationScreen.Blocker(
                title1 = context.getString(R.string.your_school),
                title2 = screenData.name,
                title3 = context.getString(
                    R.string.will_be_deactivated_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                hint = context.getString(R.string.to_continue_using_schoolfox_contact_fox_admin),
                canBeSkipped = true,
                id = screenData.id
            )

            // Not Valid and Teacher school + teacher code and expired
            is CheckExpirationUseCase.Expiration.NotValidTeacherSchoolOnAddCodeExpired -> ExpirationScreen.Blocker(
                title1 = context.getString(R.string.your_school),
                title2 = screenData.name,
                title3 = context.getString(
                    R.string.was_deactivated_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                hint = context.getString(R.string.to_continue_using_schoolfox_contact_fox_admin),
                canBeSkipped = true,
                id = ""
            )

            // Not Valid and Principal school and not expired
            is CheckExpirationUseCase.Expiration.NotValidPrincipalSchoolExpiration -> ExpirationScreen.FeatureListAndContactSales(
                title1 = context.getString(R.string.we_hope_your_school),
                title2 = screenData.name,
                title3 = context.getString(R.string.liked_the_schoolfox_plus_trial),
                subtitle1 = context.getString(
                    R.string.your_free_trial_ends_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                subtitle2 = context.getString(R.string.to_continue_using_schoolfox_contact_sales_team),
                isAskMeTomorrowEnabled = screenData.isAskTomorrowEnabled,
                isPrincipal = true,
                plan = screenData.plan,
                id = screenData.id,
                purchaseId = screenData.purchaseId,
                isSchoolValid = screenData.isSchoolValid,
                isDeactivation = false,
                isExpired = false
            )

            // Not Valid and Principal school and expired
            is CheckExpirationUseCase.Expiration.NotValidPrincipalSchoolExpired -> ExpirationScreen.FeatureListAndContactSales(
                title1 = "",
                title2 = context.getString(
                    R.string.all_classes_were_deactivated,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                title3 = "",
                subtitle1 = "",
                subtitle2 = context.getString(R.string.to_continue_using_schoolfox_contact_sales_team),
                isAskMeTomorrowEnabled = screenData.isAskTomorrowEnabled,
                isPrincipal = true,
                plan = screenData.plan,
                id = screenData.id,
                purchaseId = screenData.purchaseId,
                isSchoolValid = screenData.isSchoolValid,
                isDeactivation = true,
                isExpired = true
            )

            // Not Valid and Teacher school + teacher class and not expired
            is CheckExpirationUseCase.Expiration.NotValidTeacherClassExpiration -> ExpirationScreen.Blocker(
                title1 = context.getString(R.string.your_class),
                title2 = screenData.name,
                title3 = context.getString(
                    R.string.will_be_deactivated_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                hint = context.getString(R.string.to_continue_using_schoolfox_contact_fox_admin),
                canBeSkipped = true,
                id = screenData.id
            )

            // Not Valid and Teacher school + teacher class and expired
            is CheckExpirationUseCase.Expiration.NotValidTeacherClassExpired -> ExpirationScreen.Blocker(
                title1 = context.getString(R.string.your_class),
                title2 = screenData.name,
                title3 = context.getString(
                    R.string.was_deactivated_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                hint = context.getString(R.string.to_continue_using_schoolfox_contact_fox_admin),
                canBeSkipped = false,
                id = screenData.id
            )

            // Not Valid and Parent school + parent class and expired
            is CheckExpirationUseCase.Expiration.NotValidParentClassExpired -> ExpirationScreen.Blocker(
                title1 = context.getString(R.string.your_class),
                title2 = screenData.name,
                title3 = context.getString(
                    R.string.was_deactivated_on,
                    screenData.expirationDate.toDDMMYYYY()
                ),
                hint = context.getString(R.string.to_continue_using_schoolfox_administration_needs_to_activate),
                canBeSkipped = false,
                id = screenData.id
            )
        }
    }

    companion object {

        /**
         * Chooses the activity by the concrete ExpirationScreen subtype and passes the screen
         * through that activity's newIntent. The screen is not modified here.
         */
        fun getIntent(
            context: Context,
            screen: ExpirationScreen
        ): Intent {

            // Because the when is used as an expression, a new ExpirationScreen subtype will not
            // compile until it has a branch here.
            return when (screen) {
                is ExpirationScreen.FeatureListAndContactSales -> FeatureListToContactSalesActivity.newIntent(
                    context = context,
                    featureListAndContactSales = screen
                )

                is ExpirationScreen.FeatureListAndBlocker -> FeatureListToBlockerActivity.newIntent(
                    context = context,
                    featureListAndBlocker = screen
                )

                is ExpirationScreen.Blocker -> BlockerActivity.newIntent(
                    context = context,
                    blocker = screen
                )
            }
        }

    }
}
