/*
 * Fragment that lists timetables to choose from, with search and pull-to-refresh. Button taps,
 * search text, refreshes and row taps go to TimetableViewModel. The fragment observes the view
 * model's LiveData to drive the spinner, the list, the header label and the search bar's
 * visibility. init must first set up the views and the adapter, then subscribe to the observers.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.presentation.adapter.timetable.ChooseTimetableAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem
import com.eldatro.schoolfox.ui.dividers.ChooseTimetableItemsDecoration
import com.eldatro.schoolfox.ui.views.CustomSearchView
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ChooseTimetableFragment :
        BaseNewFragment<TimetableViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_choose_timetable

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so other fragments in that
     * activity share its state.
     */
    override val viewModel: TimetableViewModel by sharedViewModel()

    //views
    @BindView(R.id.srl_refresh_classes) lateinit var srlRefreshClasses: SwipeRefreshLayout
    @BindView(R.id.csv_search) lateinit var csvSearch: CustomSearchView
    @BindView(R.id.ll_root) lateinit var llRoot: LinearLayout
    @BindView(R.id.iv_action_back) lateinit var ivActionBack: ImageView
    @BindView(R.id.iv_search) lateinit var ivSearch: ImageView
    @BindView(R.id.cl_toolbar) lateinit var clToolbar: ConstraintLayout
    @BindView(R.id.rv_choose_timetable) lateinit var rvChooseTimetable: RecyclerView
    @BindView(R.id.tv_classes) lateinit var tvClassesOrTeachers: TextView
    @BindView(R.id.cv_timetable) lateinit var cvTimetable: CardView


    private lateinit var adapter: ChooseTimetableAdapter

    /**
     * initAdapter must run before initViewModel: the chooseTimetableItems observer calls
     * adapter.submitList, and reading the lateinit adapter before it is set would throw.
     */
    override fun init() {
        super.init()
        initViews()
        initAdapter()
        initViewModel()
    }


    private fun initAdapter() {
        // A row tap only hands the item to the view model, and whatever follows is decided there.
        adapter = ChooseTimetableAdapter { item: ChooseTimetablesItem -> viewModel.chooseTimeTable(item) }
        rvChooseTimetable.layoutManager = LinearLayoutManager(requireContext())
        rvChooseTimetable.addItemDecoration(ChooseTimetableItemsDecoration(30F, requireContext()))
        rvChooseTimetable.adapter = adapter
    }

    private fun initViews() {
        csvSearch.setOnQueryChangeListener {
            // Each query change is forwarded unfiltered, and the result returns through
            // chooseTimetableItems.
            viewModel.onSearchQueryChanged(it)
        }

        ivActionBack.setOnSingleClickListener { viewModel.onBackPressed() }
        srlRefreshClasses.setOnRefreshListener { viewModel.onRefresh() }

        ivSearch.setOnSingleClickListener { viewModel.onSearchIconClick() }
    }

    private fun initViewModel() {

        viewModel.showProgress.observe(viewLifecycleOwner, Observer {
            // The spinner follows the view model's flag, so it also shows for loads the user did
            // not start.
            srlRefreshClasses.isRefreshing = it
        })

        viewModel.chooseTimetableItems.observe(viewLifecycleOwner, Observer {
            // The callback runs once the diff is applied, so a new result starts at its first row;
            // the isVisible check skips the scroll while the fragment is hidden.
            adapter.submitList(it) {
                if (isVisible) rvChooseTimetable.scrollToPosition(0)
            }
        })

        viewModel.currentTimetableType.observe(viewLifecycleOwner, Observer {
            // Any type other than TEACHERS, null included, shows the classes label.
            tvClassesOrTeachers.text = if (it == CurrentTimetable.Type.TEACHERS) getString(R.string.timetable_teachers)
            else getString(R.string.timetable_classes)
        })

        viewModel.showSearchBar.observe(viewLifecycleOwner, Observer {
            // The Fade targets only csvSearch and must start before the visibility change so that
            // change animates.
            TransitionManager.beginDelayedTransition(clToolbar, Fade().addTarget(csvSearch))
            csvSearch.visibility = if (it) View.VISIBLE else View.GONE
        })
    }


    companion object {
        const val TAG = "ChooseTimetableFragment"

        /**
         * No arguments are passed; the screen's state comes from the shared view model.
         */
        fun getInstance(): Fragment {
            return ChooseTimetableFragment()
        }
    }
}
