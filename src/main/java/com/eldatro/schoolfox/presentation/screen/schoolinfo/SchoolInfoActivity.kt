/*
 * Shows a school's info list and turns the view model's LiveData into screen changes. onCreate
 * sets up the toolbar, the list adapter and then the observers. Toolbar, link and back actions all
 * go to the view model. It answers with progress, which of the list, admin empty view or
 * placeholder to show, the list items, and navigation to web pages or to a web-only feature
 * screen. Web pages open in a custom tab pinned to a given package, or else in any browser that
 * can handle them.
 */
package com.eldatro.schoolfox.presentation.screen.schoolinfo

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager

import butterknife.BindView

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.presentation.adapter.schoolinfo.SchoolInfoAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.utils.DialogUtils

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SchoolInfoActivity : BaseNewActivity<SchoolInfoViewModel>() {

    @BindView(R.id.toolbar) lateinit var toolbar: MaterialToolbar
    @BindView(R.id.tv_log_in) lateinit var tvLogIn: TextView
    @BindView(R.id.rv_school_info) lateinit var rvSchoolInfo: RecyclerView
    @BindView(R.id.cl_placeholder) lateinit var clPlaceholder: ConstraintLayout
    @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout
    @BindView(R.id.cl_empty_state_admin) lateinit var clEmptyStateAdmin: ConstraintLayout
    @BindView(R.id.fl_root) lateinit var flRoot: FrameLayout

    /**
     * Assigned in initAdapter. The schoolInfo observer reads it, so initAdapter must run before
     * initViewModel.
     */
    lateinit var adapter: SchoolInfoAdapter

    companion object {
        private const val EXTRA_SCHOOL_ID = "EXTRA_SCHOOL_ID"
        private const val EXTRA_IS_ADMIN = "EXTRA_IS_ADMIN"

        /**
         * The extras written here are read back lazily by the viewModel delegate below.
         */
        fun newIntent(context: Context, schoolId: String, isFoxAdmin: Boolean): Intent {
            return Intent(context, SchoolInfoActivity::class.java).apply {
                putExtra(EXTRA_SCHOOL_ID, schoolId)
                putExtra(EXTRA_IS_ADMIN, isFoxAdmin)
            }
        }
    }

    /**
     * If the school id extra is missing, getStringExtra gives null. A missing admin flag defaults
     * to false.
     */
    override val viewModel: SchoolInfoViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_SCHOOL_ID),
            intent.getBooleanExtra(EXTRA_IS_ADMIN, false)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_school_info
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        initToolbar()
        initAdapter()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
        // Returns true for every click, so unknown item ids are also reported as handled.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_settings -> viewModel.onSettingsClick()
                R.id.action_refresh -> viewModel.onRefresh()
            }

            true
        }
        // Hidden from the start and shown only when settingsIconEnabled emits true.
        toolbar.menu.findItem(R.id.action_settings).isVisible = false
    }

    private fun initViews() {
        tvLogIn.text = getString(R.string.log_in_to_create_school_info)
    }

    private fun initAdapter() {
        // Each link tapped in a row is passed to the view model, which decides how to open it.
        adapter = SchoolInfoAdapter { viewModel.onLinkClicked(it) }
        rvSchoolInfo.adapter = adapter
        rvSchoolInfo.layoutManager = LinearLayoutManager(this)
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this) {
            // Animates only when the visibility really changes. For example, if the overlay is
            // already visible and true arrives again, nothing runs, so repeated emissions cause no
            // fade.
            if ((flProgress.visibility == View.VISIBLE) != it) {
                TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flProgress))
                flProgress.visibility = if (it) View.VISIBLE else View.GONE
            }
        }

        viewModel.emptyState.observe(this) {
            // addTarget limits the fade to the admin view and the placeholder. The list is not a
            // target, so it switches at once.
            TransitionManager.beginDelayedTransition(
                flRoot,
                Fade().addTarget(clEmptyStateAdmin).addTarget(clPlaceholder)
            )
            // Shows the admin view for EMPTY_ADMIN, the list for NOT_EMPTY and the placeholder for
            // EMPTY. Each state makes one view visible and hides the other two.
            clEmptyStateAdmin.visibility =
                if (it == SchoolInfoViewModel.EmptyState.EMPTY_ADMIN) View.VISIBLE else View.GONE
            rvSchoolInfo.visibility =
                if (it == SchoolInfoViewModel.EmptyState.NOT_EMPTY) View.VISIBLE else View.GONE

            // The same transition also targets the placeholder, so its fade runs alongside the admin
            // view's fade.
            clPlaceholder.visibility =
                if (it == SchoolInfoViewModel.EmptyState.EMPTY) View.VISIBLE else View.GONE
        }

        viewModel.schoolInfo.observe(this) {
            adapter.submitList(it)
        }

        viewModel.showWebPageAction.observe(this) { action ->
            if (action.packageName == null) {
                // A null package name means no custom tab provider is given, so a plain
                // ACTION_VIEW intent is used.
                openBrowser(action.url)
            } else {
                val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(
                        color(R.color.colorBasicMidBluishGrey)
                    )
                    .setToolbarColor(
                        color(R.color.colorBasicWhite)
                    )
                    .build()

                val customTabsIntent = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorSchemeParams)
                    .build()

                // With the package pinned, launching fails with ActivityNotFoundException if that
                // package cannot handle the URL. The catch below handles that case.
                customTabsIntent.intent.setPackage(action.packageName)

                // Fall back to a plain browser if the custom tabs package cannot handle the URL
                try {
                    customTabsIntent.launchUrl(this, Uri.parse(action.url))
                } catch (e: ActivityNotFoundException) {
                    openBrowser(action.url)
                }
            }
        }

        viewModel.openFeatureOnlyForWebAction.observe(this) {
            // Starts the web-only feature screen and passes it the emitted feature.
            FeatureOnlyForWebActivity_.intent(this)
                .feature(it)
                .start()
        }

        viewModel.settingsIconEnabled.observe(this) {
            // Updates the menu item that initToolbar hid.
            toolbar.menu.findItem(R.id.action_settings).isVisible = it
        }
    }

    private fun openBrowser(url: String) {
        val openIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A null result means no installed app can view the URL. In that case a dialog is shown,
        // and its neutral button finishes this activity.
        if (openIntent.resolveActivity(packageManager) == null) {
            DialogUtils.createAndShowDialog(
                this,
                getString(R.string.please_install_web_browser),
                getString(R.string.oops),
                DialogUtils.NeutralButtonListener { finish() },
                false
            )
        } else {
            startActivity(openIntent)
        }
    }

    /**
     * Does not call super. The view model decides what back does, the same as the toolbar's
     * navigation icon.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
