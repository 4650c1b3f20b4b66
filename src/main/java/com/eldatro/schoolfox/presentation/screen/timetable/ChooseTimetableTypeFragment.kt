/*
 * Shows the list of timetable choices on top of the shared TimetableViewModel, which it neither
 * loads nor filters itself. A tapped item, the back arrow and a swipe-to-refresh are all passed to
 * the view model. Three observers on the fragment's view lifecycle then drive the spinner, the
 * list contents and the visibility of the heading. The adapter must exist before the observers are
 * attached, because the list observer writes straight into it.
 */
package com.eldatro.schoolfox.presentation.screen.timetable

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.adapter.timetable.ChooseTimetableAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem
import com.eldatro.schoolfox.ui.dividers.ChooseTimetableItemsDecoration
import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 * Фрагмент выбора role типа расписания.
 */
class ChooseTimetableTypeFragment : BaseNewFragment<TimetableViewModel>() {

    /**
     * TAG is also used by TimetableActivity as the fragment-manager tag for adding and removing
     * this screen, so both sides must keep the same value.
     */
    companion object {
        const val TAG = "ChooseTimetableTypeFragment"
        fun getInstance(): Fragment = ChooseTimetableTypeFragment()
    }

    @BindView(R.id.ll_root)
    lateinit var llRoot: LinearLayout
    @BindView(R.id.tv_choose_between_timetables)
    lateinit var tvChooseBetweenTimetables: TextView
    @BindView(R.id.cv_timetable_type)
    lateinit var cvTimetableType: CardView
    @BindView(R.id.rv_choose_timetable_type)
    lateinit var rvChooseTimetableType: RecyclerView
    @BindView(R.id.srl_refresh_classes)
    lateinit var srlRefreshClasses: SwipeRefreshLayout
    @BindView(R.id.iv_action_back)
    lateinit var ivActionBack: ImageView

    private lateinit var adapter: ChooseTimetableAdapter
    /**
     * sharedViewModel returns the activity-scoped instance, so this is the same view model
     * TimetableActivity built with the school id and admin flag.
     */
    override val viewModel: TimetableViewModel by sharedViewModel()

    /**
     * Order matters: initViewModel's timetableTypes observer calls adapter.submitList, so calling
     * it before initAdapter would hit an uninitialized lateinit.
     */
    override fun init() {
        super.init()
        initAdapter()
        initViews()
        initViewModel()
    }

    override fun getLayoutId(): Int = R.layout.fragment_choose_timetable_type

    private fun initAdapter() {
        // Each tapped row is handed unchanged to viewModel.chooseTimeTable; what happens next is
        // decided by the view model, not here.
        adapter = ChooseTimetableAdapter({ chooseTimetablesItem: ChooseTimetablesItem ->
            viewModel.chooseTimeTable(chooseTimetablesItem)
        })
        rvChooseTimetableType.layoutManager = LinearLayoutManager(requireContext())
        rvChooseTimetableType.addItemDecoration(
            ChooseTimetableItemsDecoration(
                30f,
                requireContext()
            )
        )
        rvChooseTimetableType.adapter = adapter
    }

    private fun initViews() {
        ivActionBack.setOnSingleClickListener {
            viewModel.onBackPressed()
        }

        srlRefreshClasses.setOnRefreshListener {
            viewModel.onRefresh()
        }
    }

    private fun initViewModel() {
        // The swipe spinner mirrors showProgress, so a refresh started by the gesture stops only
        // when the view model reports loading finished.
        viewModel.showProgress.observe(viewLifecycleOwner, Observer { showProgress ->
            srlRefreshClasses.isRefreshing = showProgress
        })
        viewModel.timetableTypes.observe(viewLifecycleOwner, Observer { timetableTypes ->
            adapter.submitList(timetableTypes)
        })
        // Parents never see the "choose between timetables" heading; every other role type, null
        // included, shows it.
        viewModel.currentRoleType.observe(viewLifecycleOwner, Observer { roleType ->
            tvChooseBetweenTimetables.visibility = if (roleType == ChooseTimetablesItem.RoleType.PARENT) View.GONE else View.VISIBLE
        })
    }
}
