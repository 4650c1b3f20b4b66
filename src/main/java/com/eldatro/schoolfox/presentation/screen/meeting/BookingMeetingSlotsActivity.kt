/*
 * Shows the slots of one meeting for a selected day and lets the user change and save the
 * selection. The meeting id from the launch intent goes to the view model, which owns all state.
 * The activity turns each observed value into visibility, text, enabled state or list content. It
 * forwards toolbar, filter and day-arrow clicks back to the view model, and check changes in the
 * list reach it through the adapter callback. When the view model asks to return to the main
 * screen, a sticky refresh event is posted, the main screen is brought forward and this screen
 * finishes.
 */
package com.eldatro.schoolfox.presentation.screen.meeting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.data.events.RefreshMeetingsEvent
import com.eldatro.schoolfox.presentation.adapter.meeting.MeetingSlotsAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.main.MainActivity

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A parent picks (or gives back) a time slot of a parent-teacher meeting, one day at a time.
 */
class BookingMeetingSlotsActivity : BaseNewActivity<BookingMeetingSlotsViewModel>() {

    @BindView(R.id.cl_root) lateinit var clRoot: ConstraintLayout
    @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout
    @BindView(R.id.tb_toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.rv_meeting_slots) lateinit var rvMeetingSlots: RecyclerView
    @BindView(R.id.divider) lateinit var divider: View
    @BindView(R.id.tv_date) lateinit var tvDate: TextView
    @BindView(R.id.tv_filter) lateinit var tvFilter: TextView
    @BindView(R.id.iv_next) lateinit var ivNext: ImageView
    @BindView(R.id.iv_back) lateinit var ivBack: ImageView
    @BindView(R.id.vg_empty_view) lateinit var vgEmptyView: ViewGroup

    /**
     * Assigned in onCreate before the observers are registered, because the meetingSlots observer
     * submits every new list to it.
     */
    private lateinit var adapter: MeetingSlotsAdapter

    companion object {
        private const val EXTRA_MEETING_ID = "EXTRA_MEETING_ID"

        /**
         * A null meetingId is still put as an extra; when the view model is created, it turns into
         * an empty string.
         */
        fun newIntent(context: Context, meetingId: String?): Intent =
            Intent(context, BookingMeetingSlotsActivity::class.java)
                .putExtra(EXTRA_MEETING_ID, meetingId)
    }

    override val viewModel: BookingMeetingSlotsViewModel by viewModel {
        // A missing or null extra becomes an empty string, so the view model factory always
        // receives a non-null id.
        parametersOf(intent.getStringExtra(EXTRA_MEETING_ID) ?: "")
    }

    override fun getLayoutId() = R.layout.activity_booking_meeting_slots

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        // Each check change reported by a row is handed straight to the view model; the adapter
        // itself keeps no selection state.
        adapter = MeetingSlotsAdapter { viewModel.onCheckChanged(it) }
        rvMeetingSlots.layoutManager = LinearLayoutManager(this)
        rvMeetingSlots.adapter = adapter
        initViewModel()
    }

    private fun initToolbar() {
        // The navigation icon closes the screen without calling onSaveClicked, so unsaved changes
        // are dropped.
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.setOnMenuItemClickListener {
            // Returning true marks the save item as handled. Any other item id returns false, so
            // the default menu handling can still run.
            if (it.itemId == R.id.action_save) {
                viewModel.onSaveClicked()
                true
            } else {
                false
            }
        }
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this) {
            flProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.getTeacherName().observe(this) {
            toolbar.title = it
        }
        viewModel.selectedDate.observe(this) {
            tvDate.text = it
        }
        viewModel.isDateEmpty.observe(this) {
            // The date text and its divider hide together while the view model reports no date.
            tvDate.visibility = if (it) View.GONE else View.VISIBLE
            divider.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.meetingSlots.observe(this) {
            adapter.submitList(it)
        }
        viewModel.showPlaceholder.observe(this) {
            vgEmptyView.visibility = if (it) View.VISIBLE else View.GONE
            // Placeholder and list are mutually exclusive: for each value exactly one of them is
            // visible.
            rvMeetingSlots.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.isPreviousDateButtonEnabled.observe(this) {
            ivBack.isEnabled = it
            // A disabled arrow stays in place but fades to 30% opacity, so it reads as
            // unavailable.
            ivBack.alpha = if (it) 1f else 0.3f
        }
        viewModel.isNextDateButtonEnabled.observe(this) {
            ivNext.isEnabled = it
            ivNext.alpha = if (it) 1f else 0.3f
        }
        viewModel.isNextAndPreviousButtonsVisible.observe(this) {
            // Unlike GONE, INVISIBLE keeps the space the arrows take in the layout.
            ivBack.visibility = if (it) View.VISIBLE else View.INVISIBLE
            ivNext.visibility = if (it) View.VISIBLE else View.INVISIBLE
        }
        viewModel.isSaveButtonEnabled.observe(this) {
            // findItem returns null if the menu has no save item, and then the enabled state is
            // not set.
            toolbar.menu.findItem(R.id.action_save)?.isEnabled = it
        }
        viewModel.getShowAllSlotsFilter().observe(this) {
            // The label names the other mode: while all slots are shown it offers the free ones,
            // and the other way round.
            tvFilter.setText(if (it) R.string.meeting_slots_show_free else R.string.meeting_slots_show_all)
        }
        viewModel.getBackToMainScreenAction().observe(this) {
            // The main screen below takes this intent (singleTop), so its meetings are reloaded.
            SchoolFoxApplication.getEventBus().postSticky(RefreshMeetingsEvent())
            // CLEAR_TOP drops the screens above the main screen from the back stack, and finish
            // also removes this one.
            startActivity(MainActivity.newIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
    }

    @OnClick(R.id.tv_filter)
    fun onFilterClicked() {
        viewModel.onFilterClicked()
    }

    @OnClick(R.id.iv_next)
    fun onNextClicked() {
        viewModel.onNextDateClicked()
    }

    @OnClick(R.id.iv_back)
    fun onBackClicked() {
        viewModel.onPreviousDateClicked()
    }
}
