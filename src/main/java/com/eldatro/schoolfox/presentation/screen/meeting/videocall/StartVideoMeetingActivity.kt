/*
 * Screen that lets the user join a video meeting: the button asks the view model for the
 * conference link, and the observer opens each link it receives. It opens the link in a Custom Tab
 * from the package that CustomTabsHelper picks. If no package is picked, it falls back to a plain
 * view intent, and if no app can handle that either, it shows a dialog and closes the screen. The
 * slot id and teacher name travel from newIntent through intent extras into the view model's
 * constructor.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent

import butterknife.BindView

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.utils.DialogUtils

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Экран видео-урока
 */
class StartVideoMeetingActivity : BaseNewActivity<StartVideoMeetingViewModel>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.btn_go_to_video_lesson)
    lateinit var btnGoToVideoLesson: Button

    companion object {
        private const val EXTRA_SLOT_ID = "slotId"
        private const val EXTRA_NAME = "teacherName"

        /**
         * Builds the launch intent; both extras are read back in the viewModel parameter block
         * below, so the keys must stay in sync.
         */
        fun newIntent(context: Context, teacherName: String, slotId: String): Intent {
            val intent = Intent(context, StartVideoMeetingActivity::class.java)
            intent.putExtra(EXTRA_NAME, teacherName)
            intent.putExtra(EXTRA_SLOT_ID, slotId)
            return intent
        }
    }

    /**
     * Koin hands these values over by position, so slotId must come before teacherName to match
     * the StartVideoMeetingViewModel constructor order.
     */
    override val viewModel: StartVideoMeetingViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_SLOT_ID),
            intent.getStringExtra(EXTRA_NAME)
        )
    }

    override fun getLayoutId() = R.layout.activity_start_video_lesson

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initViewModel()
    }

    private fun initViews() {
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }

        // Each accepted tap starts a new link request; the result comes back asynchronously
        // through videoConferenceLink rather than from this call.
        btnGoToVideoLesson.setOnSingleClickListener {
            viewModel.startVideoMeeting()
        }
    }

    private fun initViewModel() {
        // Runs whenever the view model publishes a link, that is, once per successful request, and
        // launches the browser for that link.
        viewModel.videoConferenceLink.observe(this, { link ->
            val packageName = CustomTabsHelper.getPackageNameToUse(this)
            // A null package means no Custom Tabs package was picked, so the link is offered to
            // any app that handles a plain view intent.
            if (packageName == null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                // resolveActivity returns null when no installed app can open the URL; the dialog
                // then asks for a browser, and its button closes this screen.
                if (intent.resolveActivity(packageManager) == null) {
                    DialogUtils.createAndShowDialog(
                        this,
                        getString(R.string.please_install_web_browser),
                        getString(R.string.oops),
                        DialogUtils.NeutralButtonListener {
                            finish()
                        },
                        false
                    )
                } else {
                    startActivity(intent)
                }
            } else {
                // Colours the tab toolbar white and the navigation bar divider bluish grey, so the
                // tab matches the app theme.
                val params = CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(color(R.color.colorBasicMidBluishGrey))
                    .setToolbarColor(color(R.color.colorBasicWhite))
                    .build()

                val customTabsIntent =
                    CustomTabsIntent.Builder().setDefaultColorSchemeParams(params).build()
                // Pins the intent to the package the helper picked, so the link opens in that
                // browser's tab instead of going to another handler.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(this, Uri.parse(link))
            }
        })
    }
}
