/*
 * Shows a centred dialog announcing a new app version, with a close button and a learn-more link.
 * Views are bound with ButterKnife in onCreateView, wired in onViewCreated and unbound in
 * onDestroyView. The link opens a language-dependent URL in a Custom Tab when a suitable package
 * exists, and otherwise falls back to a plain browser intent. On dismissal the event is passed on
 * to the fragment tagged "InventoryFragment" if it listens for dismissals.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.utils.DialogUtils
import java.util.Locale

class NewAppVersionDialog : AppCompatDialogFragment() {

    private var unbinder: Unbinder? = null

    @BindView(R.id.btn_close)
    lateinit var btnClose: ImageButton
    @BindView(R.id.tv_learn_more)
    lateinit var tvLearnMore: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_new_app_version, container, false)
        // Binding must happen before initViews runs, because it fills the lateinit view fields.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Touching outside closes the dialog only while the fragment is cancelable.
        dialog.setCanceledOnTouchOutside(isCancelable)

        dialog.window
            ?.attributes
            ?.windowAnimations =
            R.style.AppTheme_DialogAnimation

        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Replaces the window's default background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val point = Point()

        // If any link in this chain is null, point stays at 0,0 and the computed width becomes 0.
        dialog?.window?.windowManager?.defaultDisplay?.getSize(point)

        dialog?.window?.setGravity(Gravity.CENTER)
        // On a 1080 px wide display the dialog is 972 px wide, and its height wraps the content.
        // This is done in onStart, once the dialog window exists.
        dialog?.window?.setLayout(
            (point.x * 0.9).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onDestroyView() {
        // Releases the bound view references once the views are gone.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    private fun initViews() {
        btnClose.setOnSingleClickListener {
            // dismissAllowingStateLoss avoids an exception if the host state has already been
            // saved.
            dismissAllowingStateLoss()
        }
        tvLearnMore.setOnSingleClickListener {
            openLink()
            // The dialog closes right after the link starts, whichever path opened it.
            dismissAllowingStateLoss()
        }
    }

    private fun openLink() {
        context?.apply {
            // A German device language selects the German link; every other language gets the
            // English one.
            val url = if (Locale.getDefault().language == Locale("de").language) {
                getString(R.string.new_app_version_link_de)
            } else {
                getString(R.string.new_app_version_link_en)
            }
            // Null when no package supporting Custom Tabs is found.
            val customTabPackageName = CustomTabsHelper.getPackageNameToUse(this)
            if (customTabPackageName == null) {
                openBrowser(url)
            } else {
                val params = CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(color(R.color.colorBasicMidBluishGrey))
                    .setToolbarColor(color(R.color.colorBasicWhite))
                    .build()
                val customTabsIntent =
                    CustomTabsIntent.Builder()
                        .setDefaultColorSchemeParams(params)
                        .build()
                // Pinning the intent to this package can fail to resolve, and
                // ActivityNotFoundException then falls back to the plain browser.
                customTabsIntent.intent.setPackage(customTabPackageName)
                try {
                    customTabsIntent.launchUrl(this, Uri.parse(url))
                } catch (ex: ActivityNotFoundException) {
                    openBrowser(url)
                }
            }
        }
    }

    private fun openBrowser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

        val packageManager = activity?.packageManager
        // The browser check is skipped when there is no package manager, and startActivity is
        // called directly. The error dialog's neutral button also dismisses this fragment.
        if (packageManager != null && intent.resolveActivity(packageManager) == null) {
            DialogUtils.createAndShowDialog(
                context,
                getString(R.string.please_install_web_browser),
                getString(R.string.oops),
                DialogUtils.NeutralButtonListener { dismissAllowingStateLoss() },
                false
            )
        } else {
            startActivity(intent)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // requireActivity needs the dialog to be attached at dismissal; the forwarded dialog is
        // this one.
        val inventoryFragment = requireActivity().supportFragmentManager.findFragmentByTag("InventoryFragment")
        if (inventoryFragment is DialogInterface.OnDismissListener) {
            inventoryFragment.onDismiss(dialog)
        }
    }

    companion object {
        const val TAG = "NewAppVersionDialog"

        fun newInstance(): NewAppVersionDialog {
            return NewAppVersionDialog()
        }
    }
}
