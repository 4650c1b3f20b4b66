/*
 * Shows the timetable changes held by a TimetableViewModel in a scrolling list, with a progress
 * overlay and a close icon. init builds the RecyclerView with its adapter and divider decoration,
 * wires the close icon to viewModel.onBackPressed, then observes showProgress to toggle the
 * overlay and timetableWithChanges to fill the adapter.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.adapter.timetable.TimetableChangesAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.ui.dividers.TimetableChangesItemDecoration
import org.koin.android.viewmodel.ext.android.sharedViewModel

class TimetableChangesFragment : BaseNewFragment<TimetableViewModel>() {

    companion object {
        const val TAG = "TimetableChangesFragment"

        fun getInstance(): Fragment = TimetableChangesFragment()
    }

    private lateinit var adapter: TimetableChangesAdapter

    @BindView(R.id.fl_progress_bar)
    lateinit var flProgressBar: FrameLayout

    @BindView(R.id.iv_action_close)
    lateinit var ivActionClose: ImageView

    @BindView(R.id.rv_timetable_changes)
    lateinit var rvTimetableChanges: RecyclerView

    /**
     * Koin's sharedViewModel takes the instance from the host activity's scope, so this fragment
     * sees the same TimetableViewModel as the activity's other screens.
     */
    override val viewModel: TimetableViewModel by sharedViewModel()

    /**
     * Order matters: initAdapter must run before initViewModel, because the timetableWithChanges
     * observer calls adapter.submitList and adapter is lateinit.
     */
    override fun init() {
        super.init()
        initAdapter()
        initViews()
        initViewModel()
    }

    private fun initAdapter() {
        adapter = TimetableChangesAdapter()
        rvTimetableChanges.layoutManager = LinearLayoutManager(requireContext())
        rvTimetableChanges.addItemDecoration(
            TimetableChangesItemDecoration(
                requireContext()
            )
        )
        rvTimetableChanges.adapter = adapter
    }

    private fun initViews() {
        ivActionClose.setOnSingleClickListener {
            viewModel.onBackPressed()
        }
    }

    private fun initViewModel() {
        with(viewModel) {
            // Observing with viewLifecycleOwner ties updates to the fragment's view, so bound
            // views are not touched once that view is destroyed.
            showProgress.observe(viewLifecycleOwner) {
                // GONE also frees the overlay's layout space, unlike INVISIBLE.
                flProgressBar.visibility = if (it) View.VISIBLE else View.GONE
            }

            timetableWithChanges.observe(viewLifecycleOwner) {
                // The callback runs after the new list is committed, so each update is shown from
                // its first row.
                adapter.submitList(it) {
                    rvTimetableChanges.scrollToPosition(0)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_timetable_changes
    }
}
