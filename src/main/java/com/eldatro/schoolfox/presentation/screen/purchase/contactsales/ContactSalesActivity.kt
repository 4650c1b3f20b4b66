/*
 * Hosts a contact-sales screen where the user picks between ordering Plus and downgrading to
 * Basic, sends the request, skips it, or opens a web plan calculator. Launch arguments travel as
 * intent extras built by newIntent and are handed to the Koin-created ContactSalesViewModel.
 * onCreate sets up the toolbar, styles the views, then subscribes to the view model's LiveData
 * streams, which drive every later visual change. Clicks are forwarded to the view model rather
 * than handled locally, so the screen state lives in the view model and the activity only renders
 * it.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.contactsales

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.OnClick
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.dpToPx
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.dividers.outline.RoundMode
import com.eldatro.schoolfox.ui.dividers.outline.RoundOutlineProvider
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.NewIntentUtils
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ContactSalesActivity: BaseNewActivity<ContactSalesViewModel>() {

    /**
     * The lazy delegate reads the intent only on first access to viewModel. parametersOf is
     * positional, so this order must match the view model's constructor. A missing id or purchase
     * id becomes an empty string, and a missing principal flag defaults to true.
     */
    private val viewModelDelegate: Lazy<ContactSalesViewModel> = viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_ID) ?: "",
            intent.getStringExtra(EXTRA_PURCHASE_ID) ?: "",
            intent.getBooleanExtra(EXTRA_IS_PRINCIPAL, true),
            intent.getBooleanExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, false),
            intent.getBooleanExtra(EXTRA_IS_UP_SELLING, false))
    }

    @BindView(R.id.cl_root) lateinit var clRoot: ConstraintLayout
    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.tv_ask_tomorrow) lateinit var tvAskTomorrow: TextView
    @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout

    // Buttons
    @BindView(R.id.btn_send) lateinit var btnSend: Button

    @BindView(R.id.view_order_plus_button) lateinit var viewOrderPlusButton: View
    @BindView(R.id.view_downgrade_to_basic_button) lateinit var viewDowngradeToBasic: View

    @BindView(R.id.cb_order_plus) lateinit var cbOrderPlus: CheckBox
    @BindView(R.id.cb_downgrade_to_basic) lateinit var cbDowngradeToBasic: CheckBox

    @BindView(R.id.cl_order_plus) lateinit var clOrderPlus: ConstraintLayout
    @BindView(R.id.cl_downgrade_to_basic) lateinit var clDowngradeToBasic: ConstraintLayout

    @BindView(R.id.tv_order_plus) lateinit var tvOrderPlus: TextView
    @BindView(R.id.tv_downgrade_to_basic) lateinit var tvDowngradeToBasic: TextView

    /**
     * initToolbar must run before initViewModel: the isAskMeTomorrowEnabled observer looks up the
     * close item in toolbar.menu, which only exists after inflateMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        initViews()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_close)
        // The close item routes to onSkipClicked, the same action as the ask-tomorrow link.
        // Returning true marks the click as consumed, and other items fall through with false.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_close) {
                viewModel.onSkipClicked()
                true
            } else {
                false
            }
        }
        // The navigation icon only finishes the activity and does not notify the view model,
        // unlike the close item.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun initViews() {
        // OR-ing keeps the existing paint flags and adds the underline.
        tvAskTomorrow.paintFlags = tvAskTomorrow.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // clipToOutline makes the 10dp rounded outline clip the view's content as well as shape
        // it.
        viewOrderPlusButton.outlineProvider =
            RoundOutlineProvider(10.dpToPx().toFloat(), RoundMode.ALL)
        viewOrderPlusButton.clipToOutline = true
        viewDowngradeToBasic.outlineProvider =
            RoundOutlineProvider(10.dpToPx().toFloat(), RoundMode.ALL)
        viewDowngradeToBasic.clipToOutline = true
    }


    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer { showProgress ->
            showProgress?.let {
                // The fade runs only when the requested state differs from the current one. For
                // example, if the layout is already VISIBLE and true arrives, nothing happens, so
                // repeated emissions don't restart the transition.
                if ((flProgress.visibility == View.VISIBLE) != it) {
                    TransitionManager.beginDelayedTransition(clRoot, Fade().addTarget(flProgress))
                    flProgress.visibility = if (it) View.VISIBLE else View.GONE
                }
            }
        })

        viewModel.isSendButtonEnabled.observe(this, Observer {
            it?.let { btnSend.isEnabled = it }
        })

        // A true value shows the success message and false shows the server error. Null emissions
        // are ignored, as in every observer here.
        viewModel.requestSubmittedAction.observe(this, Observer {
            it?.let { success ->
                val msgId = if (success) R.string.msg_sent_successfully
                else R.string.server_error_message

                Toast.makeText(this, msgId, Toast.LENGTH_LONG).show()
            }
        })

        viewModel.isAskMeTomorrowEnabled.observe(this, Observer {
            it?.let { askMeTomorrowEnabled ->
                tvAskTomorrow.visibility = if (askMeTomorrowEnabled) View.VISIBLE else View.GONE
                // The close item is hidden together with the link, so skipping is offered only
                // when the view model enables it. The safe calls tolerate a missing menu or item.
                toolbar.menu?.findItem(R.id.action_close)?.isVisible = askMeTomorrowEnabled
            }
        })

        // The checkbox, its container and its label all mirror one flag, and the label switches to
        // bold while selected. The downgrade option below follows the same pattern.
        viewModel.isOrderPlusSelected.observe(this, Observer {
            it?.let { isOrderPlusSelected ->
                cbOrderPlus.isChecked = isOrderPlusSelected

                clOrderPlus.isSelected = isOrderPlusSelected
                tvOrderPlus.isSelected = isOrderPlusSelected

                tvOrderPlus.setTypeface(null, if (isOrderPlusSelected) Typeface.BOLD else Typeface.NORMAL)
            }
        })

        viewModel.isDowngradeToBasicSelected.observe(this, Observer {
            it?.let { isDowngradeToBasicSelected ->
                cbDowngradeToBasic.isChecked = isDowngradeToBasicSelected

                clDowngradeToBasic.isSelected = isDowngradeToBasicSelected
                tvDowngradeToBasic.isSelected = isDowngradeToBasicSelected

                tvDowngradeToBasic.setTypeface(null, if (isDowngradeToBasicSelected) Typeface.BOLD else Typeface.NORMAL)
            }
        })

        viewModel.buttonType.observe(this, Observer {
            it?.let {
                // The when is exhaustive over ButtonType, so adding a new type forces a new label
                // here.
                btnSend.setText(when(it) {
                    ContactSalesViewModel.ButtonType.Send ->  R.string.send
                    ContactSalesViewModel.ButtonType.Next ->  R.string.next_button
                })
            }
        })

        viewModel.showDowngradeToBasic.observe(this, Observer {
            it?.let { enabled ->
                clDowngradeToBasic.visibility = if (enabled) View.VISIBLE else View.GONE
            }
        })

        // The emitted id is formatted into the calculator URL. A Custom Tab is preferred when
        // CustomTabsHelper finds a supporting package. The plain browser is the fallback both when
        // no package is found and when launching the tab throws ActivityNotFoundException.
        viewModel.openWebPlanCalculatorAction.observe(this, Observer {
            it?.let { id ->
                val webLink = getString(R.string.url_price_calculator, id)

                val packageName = CustomTabsHelper.getPackageNameToUse(this)
                if (packageName == null) {
                    openBrowser(webLink)

                } else {

                    val customTabsIntent = NewIntentUtils
                    .getCustomTabIntent(packageName, this)
                    try {
                        customTabsIntent.launchUrl(this, Uri.parse(webLink))
                    } catch (e: ActivityNotFoundException) {
                        openBrowser(webLink)
                    }
                }
            }
        })
    }

    /**
     * resolveActivity returns null when no installed app handles ACTION_VIEW for the URL. In that
     * case a dialog asks the user to install a browser, and its neutral button closes this screen.
     */
    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        if (intent.resolveActivity(packageManager) == null) {
            DialogUtils.createAndShowDialog(
                this,
                getString(R.string.please_install_web_browser),
                getString(R.string.oops),
                object : DialogUtils.NeutralButtonListener{
                    override fun onNeutralButtonClicked() {
                        finish()
                    }
                },
                false
            )
        } else {
            startActivity(intent)
        }
    }

    /**
     * Behaves the same as the toolbar close item.
     */
    @OnClick(R.id.tv_ask_tomorrow)
    fun onAskMeTomorrowClicked() {
        viewModel.onSkipClicked()
    }

    /**
     * The view model decides whether this sends or advances, matching the Send/Next label set by
     * the buttonType observer.
     */
    @OnClick(R.id.btn_send)
    fun onSendClicked() {
        viewModel.onSendClicked()
    }

    @OnClick(R.id.cl_order_plus)
    fun onOrderPlusClicked() {
        viewModel.onOrderPlusClicked()
    }

    @OnClick(R.id.cl_downgrade_to_basic)
    fun onDowngradeToBasicClicked() {
        viewModel.onDowngradeToBasicClicked()
    }

    override fun getLayoutId(): Int = R.layout.activity_plus_demo_submit_subcription_request

    /**
     * The first read of this getter triggers the Koin lookup with the intent parameters above.
     */
    override val viewModel: ContactSalesViewModel get() = viewModelDelegate.value

    companion object {

        const val REQUEST_CODE = 54

        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_PURCHASE_ID = "EXTRA_PURCHASE_ID"
        private const val EXTRA_IS_PRINCIPAL = "EXTRA_IS_PRINCIPAL"
        private const val EXTRA_IS_ASK_ME_TOMORROW_ENABLED = "EXTRA_IS_ASK_ME_TOMORROW_ENABLED"
        private const val EXTRA_IS_UP_SELLING = "EXTRA_IS_UP_SELLING"

        /**
         * The argument order here (ask-tomorrow before principal) differs from the parametersOf
         * order. The extra keys keep them matched, so don't reorder by position. isUpSelling
         * defaults to false, and all five extras are written on every call.
         */
        fun newIntent(
            context: Context, id: String,
            purchaseId: String,
            isAskMeTomorrowEnabled: Boolean,
            isPrincipal: Boolean,
            isUpSelling: Boolean = false): Intent {

            val intent = Intent(context, ContactSalesActivity::class.java)
            intent.putExtra(EXTRA_ID, id)
            intent.putExtra(EXTRA_PURCHASE_ID, purchaseId)
            intent.putExtra(EXTRA_IS_ASK_ME_TOMORROW_ENABLED, isAskMeTomorrowEnabled)
            intent.putExtra(EXTRA_IS_PRINCIPAL, isPrincipal)
            intent.putExtra(EXTRA_IS_UP_SELLING, isUpSelling)
            return intent
        }
    }
}
