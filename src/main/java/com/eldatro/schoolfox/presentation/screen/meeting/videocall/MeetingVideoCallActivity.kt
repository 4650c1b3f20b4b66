/*
 * Shows the details of one meeting and lets the user enter its video room. The meeting id and
 * pupil name arrive as intent extras and are passed to the view model. Toolbar navigation, the
 * edit menu item, the enter button and pull-to-refresh are all forwarded to the view model. The
 * activity then reacts to the view model's LiveData: progress drives the refresh spinner, meeting
 * details fill the texts and enable the button, and two action streams open the slot-booking and
 * video-start screens.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView

import com.google.android.material.button.MaterialButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsActivity

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MeetingVideoCallActivity : BaseNewActivity<MeetingVideoCallViewModel>() {
    companion object {
        private const val EXTRA_ID = "messageId"
        private const val EXTRA_PUPIL_NAME = "pupilName"

        /**
         * Either extra may be null; the view model binding below turns a missing value into an
         * empty string.
         */
        fun newIntent(context: Context, id: String?, pupilName: String?): Intent {
            return Intent(context, MeetingVideoCallActivity::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PUPIL_NAME, pupilName)
        }
    }

    @BindView(R.id.srl_refresh)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.tv_meeting_details)
    lateinit var tvMeetingDetails: TextView

    @BindView(R.id.tv_video_room_description)
    lateinit var tvVideoRoomDescription: TextView

    @BindView(R.id.tb_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.btn_enter_video_room)
    lateinit var btnEnterVideoRoom: MaterialButton

    /**
     * Koin resolves this lazily, with the id first and the pupil name second as constructor
     * parameters.
     */
    override val viewModel: MeetingVideoCallViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_ID) ?: "", intent.getStringExtra(EXTRA_PUPIL_NAME) ?: "")
    }

    override fun getLayoutId() = R.layout.activity_consultation_day_video_room

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        initViewModel()
    }

    private fun initViews() {
        // The button stays disabled until the first meetingDetails emission, so enterVideoRoom
        // cannot run before details are loaded.
        btnEnterVideoRoom.isEnabled = false

        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        // Returning true marks the edit item as handled; any other item returns false.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    viewModel.openMeetingSlots()
                    true
                }
                else -> false
            }
        }

        btnEnterVideoRoom.setOnSingleClickListener {
            viewModel.enterVideoRoom()
        }
        srlRefresh.setOnRefreshListener { viewModel.onRefresh() }
    }

    private fun initViewModel() {
        // Progress from the view model both shows and hides the pull-to-refresh spinner.
        viewModel.showProgress.observe(this, { srlRefresh.isRefreshing = it })
        viewModel.meetingDetails.observe(this, { model ->
            btnEnterVideoRoom.isEnabled = true
            // Only parents get the edit menu. Clearing the menu first means repeated emissions do
            // not add the item twice.
            if (model.isParent) {
                toolbar.menu.clear()
                toolbar.inflateMenu(R.menu.menu_meeting_edit)
                // The parent and teacher strings take the same four arguments in the same order:
                // name, date, start time and end time.
                tvMeetingDetails.text = getString(
                    R.string.consultation_day_details_parent,
                    model.name, model.date, model.startTime, model.endTime
                )
                tvVideoRoomDescription.text = getString(R.string.consultation_day_parent)
            } else {
                tvMeetingDetails.text = getString(
                    R.string.consultation_day_details_teacher,
                    model.name, model.date, model.startTime, model.endTime
                )
                tvVideoRoomDescription.text = getString(R.string.consultation_day_teacher)
            }
        })
        viewModel.openMeetingSlotsAction.observe(this, {
            // This passes the raw id extra, which may be null, rather than the empty-string
            // fallback the view model received.
            startActivity(BookingMeetingSlotsActivity.newIntent(this, intent.getStringExtra(EXTRA_ID)))
        })
        viewModel.enterVideoRoomAction.observe(this, {
            // The emitted value supplies the name and id for the video-start screen.
            startActivity(StartVideoMeetingActivity.newIntent(this, it.name, it.id))
        })
    }
}
