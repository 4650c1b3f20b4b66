/*
 * Shows the timetable screen as a list of timetable items, with a pull-to-refresh and a
 * choose-timetable header, and swaps in one of several empty-state panels when there is nothing to
 * list. The fragment holds no data of its own. Clicks, refreshes and back presses go to a view
 * model shared with the host activity, and LiveData observers copy its state back into the bound
 * views. init sets up listeners first, then the adapter, and only then the observers that use
 * both. The admin flag arrives through the arguments bundle built by getInstance.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.presentation.adapter.timetable.TimetableItemsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.model.timetable.TimetableItem
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.ui.activities.hint.HintChooseTimetableActivity_
import com.eldatro.schoolfox.ui.dividers.TimetableItemsDecoration

import org.koin.android.viewmodel.ext.android.getSharedViewModel

class TimetableFragment : BaseNewFragment<TimetableViewModel>() {
    /**
     * The view model is scoped to the host activity, so other fragments in that activity that ask
     * the same way get this same instance. The lazy delegate resolves it on first access, which
     * must happen while the fragment is attached to an activity.
     */
    private val viewModelDelegate = lazy { getSharedViewModel<TimetableViewModel>(from = { activity as ViewModelStoreOwner }) }
    override val viewModel: TimetableViewModel get() = viewModelDelegate.value


    @BindView(R.id.rv_timetable)
    lateinit var rvTimetable: RecyclerView

    @BindView(R.id.iv_choose_timetable)
    lateinit var ivChooseTimetable: ImageView

    @BindView(R.id.iv_action_close_timetable)
    lateinit var ivActionClose: ImageView

    @BindView(R.id.srl_refresh_timetable)
    lateinit var srlRefreshTimetable: SwipeRefreshLayout

    @BindView(R.id.v_choose_timetable)
    lateinit var vChooseTimetable: View

    @BindView(R.id.tv_class_name)
    lateinit var tvClassTimetable: TextView

    @BindView(R.id.fl_empty_state)
    lateinit var flEmptyState: FrameLayout

    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout

    @BindView(R.id.iv_empty_state_timetable)
    lateinit var ivEmptyStateTimetable: ImageView

    @BindView(R.id.tv_empty_state_timetable)
    lateinit var tvEmptyStateTimetable: TextView

    @BindView(R.id.cl_empty_state_admin)
    lateinit var clEmptyStateAdmin: ConstraintLayout

    @BindView(R.id.cl_empty_state_timetable)
    lateinit var clEmptyStateTimetable: ConstraintLayout

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.iv_settings)
    lateinit var ivSettings: ImageView

    @BindView(R.id.iv_refresh)
    lateinit var ivRefresh: ImageView

    @BindView(R.id.ll_subtitle_timetable)
    lateinit var llSubTitleTimetable: LinearLayout

    @BindView(R.id.tv_log_in)
    lateinit var tvText: TextView

    /**
     * The order matters: adapter is a lateinit that the timetableItems observer uses, so
     * initAdapter must run before initViewModel registers observers.
     */
    override fun init() {
        super.init()

        initViews()
        initAdapter()
        initViewModel()
    }

    private lateinit var adapter: TimetableItemsAdapter
    private fun initAdapter() {
        // A tap on a details row is passed straight to the view model. The adapter itself never
        // changes screen state.
        adapter = TimetableItemsAdapter(object : TimetableItemsAdapter.OnItemClickListener {
            override fun onItemClicked(item: TimetableItem.Details) {
                viewModel.showUpcomingChanges(item)
            }
        })
        rvTimetable.layoutManager = LinearLayoutManager(requireContext())
        rvTimetable.addItemDecoration(TimetableItemsDecoration(requireContext()))
        rvTimetable.adapter = adapter
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(viewLifecycleOwner, Observer<Boolean> {
            srlRefreshTimetable.isRefreshing = it
        })

        viewModel.timetableItems.observe(viewLifecycleOwner, Observer<List<TimetableItem>> {
            // The callback runs once the new list has been diffed and applied, so each update
            // leaves the list scrolled back to the first item.
            adapter.submitList(it) {
                rvTimetable.scrollToPosition(0)
            }
        })

        viewModel.currentTimetable.observe(viewLifecycleOwner, Observer<CurrentTimetable> {
            // The MY type shows a fixed localized label. Every other type shows the timetable's
            // own name.
            tvClassTimetable.text = if (it.timetableType == CurrentTimetable.Type.MY) {
                getString(R.string.timetable_type_my_timetable)
            } else {
                it.name
            }
        })

        viewModel.emptyState.observe(viewLifecycleOwner, Observer<TimetableViewModel.EmptyState> {
            // Only flEmptyState is a target of the Fade, so the empty-state panel fades in and out
            // while the other visibility changes below apply at once.
            TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flEmptyState))

            when (it) {
                TimetableViewModel.EmptyState.NotEmpty -> {
                    llSubTitleTimetable.visible()
                    tvTitle.visible()
                    flEmptyState.gone()
                    rvTimetable.visible()
                }
                is TimetableViewModel.EmptyState.Empty -> {
                    // In the general empty state the forAdmin flag picks exactly one of the two
                    // panels. For an admin the title is hidden and the admin panel is shown;
                    // otherwise the title and the plain timetable panel are shown.
                    llSubTitleTimetable.gone()
                    tvTitle.visibility = if (it.forAdmin) View.GONE else View.VISIBLE
                    clEmptyStateAdmin.visibility = if (it.forAdmin) View.VISIBLE else View.GONE
                    clEmptyStateTimetable.visibility = if (!it.forAdmin) View.VISIBLE else View.GONE
                    tvEmptyStateTimetable.setText(R.string.no_timetables_screen)
                    flEmptyState.visible()
                    rvTimetable.gone()
                    ivEmptyStateTimetable.setImageResource(R.drawable.ic_timetable_empty_state)
                }
                // The empty own-timetable case keeps the header visible so the user can still
                // choose another timetable. It shows its own message and image.
                TimetableViewModel.EmptyState.EmptyMyTimetable -> {
                    llSubTitleTimetable.visible()
                    tvTitle.visible()
                    clEmptyStateAdmin.gone()
                    clEmptyStateTimetable.visible()
                    tvEmptyStateTimetable.setText(R.string.no_timetables_for_you)
                    flEmptyState.visible()
                    rvTimetable.gone()
                    ivEmptyStateTimetable.setImageResource(R.drawable.ic_my_timetable_empty_state)
                }
                // For a teacher the admin panel is reused and the timetable panel is hidden, with
                // the header kept visible.
                TimetableViewModel.EmptyState.EmptyTeacher -> {
                    llSubTitleTimetable.visible()
                    tvTitle.visible()
                    clEmptyStateAdmin.visible()
                    clEmptyStateTimetable.gone()
                    flEmptyState.visible()
                    rvTimetable.gone()
                }
            }

        })

        viewModel.isChooseTimetableEnabled.observe(viewLifecycleOwner) {
            vChooseTimetable.isEnabled = it
        }

        viewModel.hintIsShown.observe(viewLifecycleOwner) {
            showHintIfNeeded(it)
        }

        viewModel.showSettingsAction.observe(viewLifecycleOwner) {
            // Each emission opens the web-only feature screen with this feature id. The emitted
            // value itself is ignored.
            FeatureOnlyForWebActivity_.intent(this).feature(8).start()
        }

        viewModel.isRefreshButtonEnabled.observe(viewLifecycleOwner) {
            ivRefresh.isEnabled = it
        }
    }

    private fun initViews() {
        // The log-in text with its emphasized address is built once here, not on every state
        // change.
        tvText.text = getStringForAdminEmptyState()
        // A missing arguments bundle or a missing flag both count as false, which hides the
        // settings icon.
        ivSettings.visibility = if (arguments?.getBoolean(ARG_IS_FOX_ADMIN) ?: false) View.VISIBLE else View.GONE
        // The choose control starts disabled and is enabled only once isChooseTimetableEnabled
        // emits true.
        vChooseTimetable.isEnabled = false
        ivActionClose.setOnSingleClickListener {
            viewModel.onBackPressed()
        }
        vChooseTimetable.setOnSingleClickListener {
            viewModel.openChooseTimetableScreen()
        }
        // Swipe-to-refresh and the refresh icon both call the same view model method. The spinner
        // state then comes back through showProgress.
        srlRefreshTimetable.setOnRefreshListener {
            viewModel.onRefresh()
        }
        ivSettings.setOnSingleClickListener {
            viewModel.showSettingsScreen()
        }
        ivRefresh.setOnSingleClickListener {
            viewModel.onRefresh()
        }
    }

    // Emphasizes the web address contained in the log-in hint text
    private fun getStringForAdminEmptyState(): SpannableString {
        val text = getString(R.string.log_in_to_create_timetable)
        val startIndex = text.indexOf("https://")
        var endIndex = text.indexOf(".com")
        // A ".com" match at index 0 or no match at all falls back to searching for ".app".
        if (endIndex <= 0) {
            endIndex = text.indexOf(".app")
        }
        // Adds the length of the four-character suffix so that the suffix itself falls inside the
        // span.
        endIndex += 4

        val spannable = SpannableString(text)

        // The spans are applied only when a start was found and it lies before the computed end.
        // Otherwise the text is returned plain.
        if (startIndex != -1 && endIndex != -1 && startIndex < endIndex) {
            spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    endIndex,
                    0
            )
            spannable.setSpan(
                    RelativeSizeSpan(1.3f),
                    startIndex,
                    endIndex,
                    0
            )
        }
        return spannable
    }

    private fun showHintIfNeeded(needToShow: Boolean) {
        if (!needToShow) {
            return
        }

        // The anchor's size and screen position are known only after layout, so the hint waits for
        // the next global layout pass instead of measuring right away.
        ivChooseTimetable.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Stops a layout pass that arrives after the fragment has been detached from
                // starting an activity or touching the view model.
                if (!isAdded) {
                    return
                }

                // Removing the listener first makes the hint launch at most once per registration,
                // even though layout passes repeat.
                ivChooseTimetable.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val location = IntArray(2)
                ivChooseTimetable.getLocationOnScreen(location)

                // The hint is recorded as shown before the activity starts.
                viewModel.setHintShown()

                // The hint activity receives the anchor icon's measured size and absolute screen
                // coordinates.
                HintChooseTimetableActivity_.intent(this@TimetableFragment)
                        .anchorViewHeight(ivChooseTimetable.measuredHeight)
                        .anchorViewWidth(ivChooseTimetable.measuredWidth)
                        .anchorViewX(location[0])
                        .anchorViewY(location[1])
                        .start()
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_timetable

    companion object {
        const val TAG: String = "TimetableFragment"
        private const val ARG_IS_FOX_ADMIN = "isFoxAdmin"

        /**
         * The flag is stored in the arguments bundle rather than in a field, so it is still there
         * when the system recreates the fragment. initViews reads it back under the same key.
         */
        fun getInstance(isFoxAdmin: Boolean): Fragment = TimetableFragment().apply {
            val bundle = Bundle()
            bundle.putBoolean(ARG_IS_FOX_ADMIN, isFoxAdmin)
            arguments = bundle
        }
    }
}
