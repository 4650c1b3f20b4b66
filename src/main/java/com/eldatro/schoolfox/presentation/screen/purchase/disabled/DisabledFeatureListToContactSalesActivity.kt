/*
 * Lists every FeatureType and, on Next, opens a price calculator page whose URL is built from the
 * class id in the launching intent. It prefers a Custom Tab in the package chosen by
 * CustomTabsHelper. It falls back to a plain ACTION_VIEW intent when no package is returned or the
 * tab launch throws ActivityNotFoundException. When no app can open the link at all, it shows a
 * dialog whose button closes the screen.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.disabled

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.data.enums.FeatureType
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.presentation.adapter.features.FeaturesListAdapter
import com.eldatro.schoolfox.presentation.base.activity.ButterKnifeActivity
import com.eldatro.schoolfox.utils.DialogUtils

class DisabledFeatureListToContactSalesActivity : ButterKnifeActivity() {

    @BindView(R.id.rv_features)
    lateinit var rvFeatures: RecyclerView

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_IS_PRINCIPAL = "EXTRA_IS_PRINCIPAL"

        const val REQUEST_CODE = 321

        /**
         * Build launch intents with this factory so the extras use the keys this class reads;
         * onNextClicked reads EXTRA_ID back and does nothing if it is absent.
         */
        fun newIntent(context: Context, classId: String, isPrincipal: Boolean) =
            Intent(context, DisabledFeatureListToContactSalesActivity::class.java).apply {
                putExtra(EXTRA_ID, classId)
                putExtra(EXTRA_IS_PRINCIPAL, isPrincipal)
            }
    }

    override fun getLayoutId() = R.layout.activity_disabled_feature_admin_teacher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
    }

    private fun initAdapter() {
        val adapter = FeaturesListAdapter()
        rvFeatures.layoutManager = LinearLayoutManager(this)
        rvFeatures.adapter = adapter
        adapter.submitList(FeatureType.values().toList())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen closes only when a result with request code 54 comes back as RESULT_OK; any
        // other code, and cancelled results, leave it open.
        if (resultCode == Activity.RESULT_OK && requestCode == 54) {
            finish()
        }
    }

    @OnClick(R.id.iv_close)
    fun onCloseClicked() {
        finish()
    }

    @OnClick(R.id.btn_next)
    fun onNextClicked() {
        // A missing EXTRA_ID skips the whole block, so the tap has no effect; otherwise the id is
        // formatted into the url_price_calculator string resource.
        intent.getStringExtra(EXTRA_ID)?.let { id ->
            val url = getString(R.string.url_price_calculator, id)
            val packageName = CustomTabsHelper.getPackageNameToUse(this)
            if (packageName == null) {
                openBrowser(url)
            } else {
                // Colours the tab toolbar white and the navigation bar divider bluish grey; as
                // default scheme parameters they apply because no scheme-specific ones are set.
                val colorSchemeParams = CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(color(R.color.colorBasicMidBluishGrey))
                    .setToolbarColor(color(R.color.colorBasicWhite))
                    .build()
                val intent = CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(colorSchemeParams)
                    .build()
                // Pinning the package makes the tab open in that app; if it cannot handle the
                // intent, launchUrl throws and the catch falls back to openBrowser with the same
                // URL.
                intent.intent.`package` = packageName
                try {
                    intent.launchUrl(this, Uri.parse(url))
                } catch (e: ActivityNotFoundException) {
                    openBrowser(url)
                }
            }
        }
    }

    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // A null resolveActivity means no installed app handles the VIEW intent, so startActivity
        // would throw; the dialog is shown instead, and its neutral button finishes the activity.
        if (intent.resolveActivity(packageManager) == null) {
            DialogUtils.createAndShowDialog(this,
                getString(R.string.please_install_web_browser),
                getString(R.string.oops),
                object : DialogUtils.NeutralButtonListener {
                    override fun onNeutralButtonClicked() {
                        finish()
                    }
                }, false)
        } else {
            startActivity(intent)
        }
    }

}
