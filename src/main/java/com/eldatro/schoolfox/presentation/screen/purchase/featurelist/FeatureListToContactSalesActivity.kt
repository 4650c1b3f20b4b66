/*
 * Shows a feature-list screen whose texts and flags all arrive as intent extras packed by
 * newIntent, and passes user actions to a ContactSalesViewModel. The same extras are read twice:
 * as constructor parameters for the view model, and again by the overrides and click handlers.
 * onCreate sets up the views, then observes two view-model events. One opens a price-calculator
 * URL in a custom tab, falling back to the plain browser; the other restarts at the inventory
 * screen on a cleared task.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.screen.purchase.contactsales.ContactSalesViewModel
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.NewIntentUtils

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeatureListToContactSalesActivity : BaseFeatureListActivity<ContactSalesViewModel>() {

    /**
     * Koin resolves this lazily, so the extras are read on first access. Missing ids become empty
     * strings. isPrincipal defaults to true when absent, the ask-tomorrow flag to false, and the
     * fifth parameter is always true.
     */
    override val viewModel by viewModel<ContactSalesViewModel> {
        parametersOf(
            intent.getStringExtra(EXTRA_ID) ?: "",
            intent.getStringExtra(EXTRA_PURCHASE_ID) ?: "",
            intent.getBooleanExtra(EXTRA_IS_PRINCIPAL, true),
            intent.getBooleanExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, false),
            true
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initViewModel()
    }

    override fun title1() = intent.getStringExtra(EXTRA_TITLE_1)

    override fun title2() = intent.getStringExtra(EXTRA_TITLE_2)

    override fun title3() = intent.getStringExtra(EXTRA_TITLE_3)

    override fun subtitle1() = intent.getStringExtra(EXTRA_SUBTITLE_1)

    override fun subtitle2() = intent.getStringExtra(EXTRA_SUBTITLE_2)

    /**
     * Both conditions must hold: with isExpired true and ask-tomorrow enabled, the result is false
     * and the text stays hidden.
     */
    override fun showAskTomorrowText() = !intent.getBooleanExtra(EXTRA_IS_EXPIRED, false) &&
            intent.getBooleanExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, false)

    /**
     * Absent extras count as false for both flags passed here.
     */
    override fun onCloseButtonClicked() {
        viewModel.onCloseButtonClicked(
            intent.getBooleanExtra(EXTRA_IS_SCHOOL_VALID, false),
            intent.getBooleanExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, false)
        )
    }

    private fun initViews() {
        // Deactivation removes title 1 and title 3 from layout entirely. Subtitle 1 is only made
        // INVISIBLE, so it keeps its space and the rest of the layout does not shift.
        val isDeactivation = intent.getBooleanExtra(EXTRA_IS_DEACTIVATION, false)
        viewBinding.tvTitle1.visibility = if (isDeactivation) View.GONE else View.VISIBLE
        viewBinding.tvTitle3.visibility = if (isDeactivation) View.GONE else View.VISIBLE
        viewBinding.tvSubtitle1.visibility = if (isDeactivation) View.INVISIBLE else View.VISIBLE
        viewBinding.btnNext.setOnSingleClickListener {
            viewModel.onSendClicked()
        }
        viewBinding.tvAskTomorrow.setOnSingleClickListener {
            viewModel.onSkipClicked()
        }
    }

    private fun initViewModel() {
        viewModel.openWebPlanCalculatorAction.observe(this, Observer {
            // The observed value is formatted into the url_price_calculator string resource to
            // build the address.
            val url = getString(R.string.url_price_calculator, it)
            val packageName = CustomTabsHelper.getPackageNameToUse(this)
            // Without a custom tabs provider the plain browser is used instead
            if (packageName == null) {
                openBrowser(url)
            } else {
                val customTab = NewIntentUtils.getCustomTabIntent(packageName, this)
                try {
                    // The chosen package may still fail to handle the URL, so
                    // ActivityNotFoundException falls back to the plain browser as well.
                    customTab.launchUrl(this, Uri.parse(url))
                } catch (exception: ActivityNotFoundException) {
                    openBrowser(url)
                }
            }
        })
        viewModel.openClassOverview.observe(this, Observer {
            // NEW_TASK together with CLEAR_TASK drops every activity in the current task,
            // including this one, so the inventory screen becomes the new root.
            InventoryActivity_.intent(this)
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .start()
        })
    }

    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A null result means no installed app handles ACTION_VIEW for this URL. Calling
        // startActivity then would throw, so the user is told to install a browser instead.
        if (intent.resolveActivity(packageManager) == null) {
            DialogUtils.createAndShowDialog(
                this,
                getString(R.string.please_install_web_browser),
                getString(R.string.oops),
                DialogUtils.NeutralButtonListener {
                    // Dismissing the dialog also closes this screen, because there is no way to
                    // continue to the calculator.
                    finish()
                },
                false)
        } else {
            startActivity(intent)
        }
    }

    companion object {
        private const val EXTRA_TITLE_1 = "EXTRA_TITLE_1"
        private const val EXTRA_TITLE_2 = "EXTRA_TITLE_2"
        private const val EXTRA_TITLE_3 = "EXTRA_TITLE_3"
        private const val EXTRA_SUBTITLE_1 = "EXTRA_SUBTITLE_1"
        private const val EXTRA_SUBTITLE_2 = "EXTRA_SUBTITLE_2"
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_PURCHASE_ID = "EXTRA_PURCHASE_ID"
        private const val EXTRA_IS_DEACTIVATION = "EXTRA_IS_DEACTIVATION"
        private const val EXTRA_IS_ASK_ME_TOMORROW_ENABLED = "EXTRA_IS_ASK_ME_TOMORROW_ENABLED"
        private const val EXTRA_IS_PRINCIPAL = "EXTRA_IS_PRINCIPAL"
        private const val EXTRA_IS_EXPIRED = "EXTRA_IS_EXPIRED"
        private const val EXTRA_IS_SCHOOL_VALID = "EXTRA_IS_SCHOOL_VALID"

        const val REQUEST_CODE = 54

        /**
         * Copies every field of FeatureListAndContactSales into an extra under its matching
         * private key. Callers must build the intent here, or the reads above fall back to their
         * defaults.
         */
        fun newIntent(
            context: Context,
            featureListAndContactSales: ExpirationScreen.FeatureListAndContactSales
        ) = Intent(
            context,
            FeatureListToContactSalesActivity::class.java
        ).apply {
            putExtra(EXTRA_TITLE_1, featureListAndContactSales.title1)
            putExtra(EXTRA_TITLE_2, featureListAndContactSales.title2)
            putExtra(EXTRA_TITLE_3, featureListAndContactSales.title3)
            putExtra(EXTRA_SUBTITLE_1, featureListAndContactSales.subtitle1)
            putExtra(EXTRA_SUBTITLE_2, featureListAndContactSales.subtitle2)
            putExtra(EXTRA_ID, featureListAndContactSales.id)
            putExtra(EXTRA_PURCHASE_ID, featureListAndContactSales.purchaseId)
            putExtra(EXTRA_IS_DEACTIVATION, featureListAndContactSales.isDeactivation)
            putExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, featureListAndContactSales.isAskMeTomorrowEnabled)
            putExtra(EXTRA_IS_PRINCIPAL, featureListAndContactSales.isPrincipal)
            putExtra(EXTRA_IS_EXPIRED, featureListAndContactSales.isExpired)
            putExtra(EXTRA_IS_SCHOOL_VALID, featureListAndContactSales.isSchoolValid)
        }
    }
}
