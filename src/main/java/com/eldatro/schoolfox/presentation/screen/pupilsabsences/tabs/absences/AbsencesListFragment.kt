/*
 * Shows today's absence messages in a pull-to-refresh list with an empty-state view, driven
 * entirely by the LiveData of AbsencesListViewModel. init wires the refresh gesture, then the
 * adapter, then the observers. The observers feed the message list into the adapter, toggle the
 * empty view and drive the refresh spinner. Both sync events are handled on the main thread and
 * reload data from the view model without asking for another sync.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.events.SyncMessagesEvent
import com.eldatro.schoolfox.data.workers.SyncMessagesWorker
import com.eldatro.schoolfox.presentation.adapter.messages.AbsencesAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel

class AbsencesListFragment : BaseNewFragment<AbsencesListViewModel>() {

    @BindView(R.id.rv_absences)
    lateinit var rvAbsences: RecyclerView

    @BindView(R.id.srl_refresh_absences)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.vg_empty_view)
    lateinit var vgEmptyView: ViewGroup

    override val viewModel: AbsencesListViewModel by viewModel()

    private lateinit var adapter: AbsencesAdapter

    override fun init() {
        super.init()
        initViews()
        // The adapter must be assigned before the observers are registered, because the message
        // observer calls submitList on the lateinit adapter and would throw if it ran first.
        initAdapter()
        initViewModel()
    }

    private fun initViews() {
        srlRefresh.setOnRefreshListener {
            // A manual pull asks for a sync, but the view model only syncs when internet is
            // available.
            viewModel.onRefresh(true)
        }
    }

    private fun initAdapter() {
        adapter = AbsencesAdapter()
        rvAbsences.adapter = adapter
        rvAbsences.layoutManager = LinearLayoutManager(context)
    }

    private fun initViewModel() {
        viewModel.showPlaceholder.observe(
            viewLifecycleOwner,
            Observer { show -> if (show != null) vgEmptyView.visibility = if (show) View.VISIBLE else View.GONE }
        )
        viewModel.showProgress.observe(
            viewLifecycleOwner,
            Observer { show -> if (show != null) srlRefresh.isRefreshing = show }
        )
        viewModel.absenceMessages.observe(viewLifecycleOwner, Observer { messages ->
            if (messages != null) {
                adapter.submitList(messages)
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_absences_list


    //region Event Bus subscribe
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: SyncMessagesWorker.FinishEvent) {
        // Calls onRefresh with withSync false, so handling this event never triggers another sync.
        viewModel.onRefresh()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: SyncMessagesEvent) {
        viewModel.onRefresh()
    }
    //endregion

    companion object {
        fun newInstance(): Fragment = AbsencesListFragment()
    }
}
