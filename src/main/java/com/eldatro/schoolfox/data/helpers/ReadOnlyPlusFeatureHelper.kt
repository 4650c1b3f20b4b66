/*
 * Checks whether a paid feature is enabled for the current class or for a given school, and maps a
 * disabled result to the screen that explains it. Each check runs a use case in the injected scope
 * and hands the outcome to a callback on the main dispatcher. Both checks share one job slot, so
 * starting either one cancels any check still running. The companion object turns a disabled
 * result into an intent and request code, and later recognises those codes.
 */
package com.eldatro.schoolfox.data.helpers

import android.content.Context
import android.content.Intent
import com.eldatro.schoolfox.domain.model.FeatureForClassData
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForSchoolUseCase
import com.eldatro.schoolfox.presentation.screen.purchase.disabled.DisabledFeatureListToBlockerActivity
import com.eldatro.schoolfox.presentation.screen.purchase.disabled.DisabledFeatureListToContactSalesActivity
import com.eldatro.schoolfox.presentation.screen.purchase.disabled.DisabledFeatureParentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadOnlyPlusFeatureHelper(
    private val checkIsFeatureEnabledForClassUseCase: CheckIsFeatureEnabledForClassUseCase,
    private val checkIsFeatureEnabledForSchoolUseCase: CheckIsFeatureEnabledForSchoolUseCase,
    private val scope: CoroutineScope,
) {

    /**
     * Holds the most recently launched check, shared by both check methods, so an earlier callback
     * cannot arrive after a newer request.
     */
    private var currentJob: Job? = null

    fun checkIsFeatureEnabledForClass(callback: CheckFeatureCallback) {
        currentJob?.cancel()
        currentJob = scope.launch {
            val result = checkIsFeatureEnabledForClassUseCase(
                CheckIsFeatureEnabledForClassUseCase.Params()
            )

            // A failed or empty result returns without calling the callback, so the caller hears
            // neither onFeatureEnabled nor onFeatureDisabled.
            val data = result.getValueOrNull() ?: return@launch

            // Callbacks run on the main dispatcher, whatever dispatcher the scope itself uses.
            withContext(Dispatchers.Main) {
                if (data is FeatureForClassData.Disabled) {
                    callback.onFeatureDisabled(data)
                } else {
                    callback.onFeatureEnabled()
                }
            }
        }
    }

    fun checkIsFeatureEnabledForSchool(schoolId: String, callback: CheckFeatureCallback) {
        currentJob?.cancel()
        currentJob = scope.launch {
            val result = checkIsFeatureEnabledForSchoolUseCase(
                CheckIsFeatureEnabledForSchoolUseCase.Params(
                    schoolId = schoolId,
                )
            )

            val data = result.getValueOrNull() ?: return@launch

            withContext(Dispatchers.Main) {
                // The school result is tested against the same Disabled type as the class check,
                // and any other value counts as enabled.
                if (data is FeatureForClassData.Disabled) {
                    callback.onFeatureDisabled(data)
                } else {
                    callback.onFeatureEnabled()
                }
            }
        }
    }

    interface CheckFeatureCallback {
        fun onFeatureEnabled()
        fun onFeatureDisabled(data: FeatureForClassData.Disabled)
    }

    companion object {
        /**
         * Picks the screen by the Disabled subtype. ForParent gives the parent screen with code
         * 32. ForPrincipal gives the contact-sales screen with schoolId and true, code 321.
         * ForTeacher is split below.
         */
        fun getIntent(context: Context, data: FeatureForClassData.Disabled): Pair<Intent, Int> {
            return when (data) {
                is FeatureForClassData.Disabled.ForParent -> {
                    Pair(
                        DisabledFeatureParentActivity.newIntent(context),
                        REQUEST_CODE_DISABLED_FEATURE,
                    )
                }
                is FeatureForClassData.Disabled.ForPrincipal -> {
                    Pair(
                        DisabledFeatureListToContactSalesActivity.newIntent(
                            context,
                            data.schoolId,
                            true,
                        ),
                        REQUEST_CODE_DISABLED_FEATURE_WITH_CONTACT_SALES,
                    )
                }
                is FeatureForClassData.Disabled.ForTeacher -> {
                    // A teacher linked to a principal gets the blocker screen with code 322.
                    // Otherwise the teacher gets the contact-sales screen with classId and false,
                    // code 321.
                    if (data.isConnectedToPrincipal) {
                        Pair(
                            DisabledFeatureListToBlockerActivity.newIntent(context),
                            REQUEST_CODE_DISABLED_FEATURE_WITH_BLOCKER,
                        )
                    } else {
                        Pair(
                            DisabledFeatureListToContactSalesActivity.newIntent(
                                context,
                                data.classId,
                                false,
                            ),
                            REQUEST_CODE_DISABLED_FEATURE_WITH_CONTACT_SALES,
                        )
                    }
                }
            }
        }

        /**
         * Returns true only for 32, 321 or 322. For example, 321 gives true and 33 gives false.
         */
        fun isRequestCodeFromDisabledFeatureScreen(requestCode: Int): Boolean {
            return listOf(
                REQUEST_CODE_DISABLED_FEATURE,
                REQUEST_CODE_DISABLED_FEATURE_WITH_CONTACT_SALES,
                REQUEST_CODE_DISABLED_FEATURE_WITH_BLOCKER
            ).contains(requestCode)
        }

        /**
         * Only the base code is public. The other two are matched only through
         * isRequestCodeFromDisabledFeatureScreen.
         */
        const val REQUEST_CODE_DISABLED_FEATURE = 32
        private const val REQUEST_CODE_DISABLED_FEATURE_WITH_CONTACT_SALES = 321
        private const val REQUEST_CODE_DISABLED_FEATURE_WITH_BLOCKER = 322
    }
}
