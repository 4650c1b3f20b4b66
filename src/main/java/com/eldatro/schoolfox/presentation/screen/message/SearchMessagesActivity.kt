/*
 * Runs a message search screen in which the query box, filter list, result tabs and result list
 * forward user actions to SearchMessagesViewModel, and the LiveData observers set up in
 * initViewModel drive the visible changes back. The layout switches between a filter list and a
 * tabbed result list, depending on getResultFilterEnabled. Paging is driven by a scroll listener
 * that pageNumber detaches or reattaches. On close, the chosen filter goes back to the caller as
 * an ordinal under EXTRA_MESSAGES_FILTER, with RESULT_OK or RESULT_CANCELED.
 */
package com.eldatro.schoolfox.presentation.screen.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.events.ReloadMessageEvent
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.presentation.adapter.messages.FilterMessagesAdapter
import com.eldatro.schoolfox.presentation.adapter.messages.MessagesAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.base.adapter.BaseOnScrollListener
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.AttendanceActivity_
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_
import com.eldatro.schoolfox.ui.activities.SignaturesActivity_
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.ui.dividers.SimpleDividerItemDecoration
import com.eldatro.schoolfox.ui.views.CustomSearchView
import com.eldatro.schoolfox.utils.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchMessagesActivity : BaseNewActivity<SearchMessagesViewModel>() {

    override fun getLayoutId() = R.layout.activity_search_messages

    @BindView(R.id.ib_back)
    lateinit var ibBack: ImageButton

    @BindView(R.id.cl_search_root)
    lateinit var clRoot: CoordinatorLayout

    @BindView(R.id.csv_search)
    lateinit var csvSearch: CustomSearchView

    @BindView(R.id.ib_clear)
    lateinit var ibClear: ImageButton

    // Results
    @BindView(R.id.apl_search)
    lateinit var appBarLayout: AppBarLayout

    @BindView(R.id.tl_search_result_tabs)
    lateinit var tlSearchResultTabs: TabLayout

    @BindView(R.id.rv_search_result)
    lateinit var rvSearchResult: RecyclerView

    // Filter
    @BindView(R.id.cl_filter)
    lateinit var clFilter: ConstraintLayout

    @BindView(R.id.rv_filter)
    lateinit var rvFilter: RecyclerView

    /**
     * The view model receives the filter ordinal from the launching intent; an intent built
     * without getIntent falls back to SearchFilter.NONE.ordinal.
     */
    override val viewModel: SearchMessagesViewModel by viewModel {
        parametersOf(intent.getIntExtra(EXTRA_MESSAGES_FILTER, SearchFilter.NONE.ordinal))
    }
    lateinit var filterAdapter: FilterMessagesAdapter
    lateinit var messagesAdapter: MessagesAdapter
    lateinit var paginationScrollListener: BaseOnScrollListener

    /**
     * The adapters and the scroll listener are lateinit and are referenced by the observers, so
     * the init calls must run before initViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initTabs()
        initFilterAdapter()
        initMessagesAdapter()
        initViewModel()
    }

    private fun initViews() {
        csvSearch.setOnQueryChangeListener { viewModel.onQueryChanged(it) }
        // The search box starts empty and focused, so each opening begins a fresh query.
        csvSearch.searchEditText.setText("")
        csvSearch.searchEditText.requestFocus()
        ibBack.setOnSingleClickListener {
            viewModel.onBackPressed()
        }
        // Clearing edits the text itself rather than calling the view model, leaving any query
        // update to the listener set above.
        ibClear.setOnSingleClickListener {
            csvSearch.searchEditText.setText("")
        }
    }

    private fun initFilterAdapter() {
        filterAdapter = FilterMessagesAdapter {
            viewModel.onFilterClick(it)
        }
        rvFilter.layoutManager = LinearLayoutManager(this)
        drawable(R.drawable.bg_divider)?.let {
            rvFilter.addItemDecoration(SimpleDividerItemDecoration(it))
        }
        rvFilter.adapter = filterAdapter
    }

    /**
     * The order of addTab fixes the positions sent to setCurrentSearchTab: 0 is all, 1 is sent and
     * 2 is received.
     */
    private fun initTabs() {
        tlSearchResultTabs.addTab(
            tlSearchResultTabs.newTab()
                .setText(R.string.messages_all)
        )
        tlSearchResultTabs.addTab(
            tlSearchResultTabs.newTab()
                .setText(R.string.messages_sent)
        )
        tlSearchResultTabs.addTab(
            tlSearchResultTabs.newTab()
                .setText(R.string.messages_received)
        )
        tlSearchResultTabs.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            // Reselecting or leaving a tab does nothing, so tapping the current tab again does not
            // restart the search.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab maps to position 0, the all tab.
                this@SearchMessagesActivity.viewModel.setCurrentSearchTab(tab?.position ?: 0)
            }
        })
    }

    private fun initMessagesAdapter() {
        messagesAdapter = MessagesAdapter(object : MessagesAdapter.OnItemClickListener {
            override fun onMessageClick(item: MessageInfoItem) {
                viewModel.onSearchMessageClick(item)
            }

            override fun onMessageDone(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.DONE_MESSAGE)
                // Done sends true and to-do sends false to the same view model call.
                viewModel.markMessageDoneOrToDo(item.id, true)
            }

            override fun onMessageTodo(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.TODO_MESSAGE)
                viewModel.markMessageDoneOrToDo(item.id, false)
            }

            override fun onMessageSignaturesClick(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.CHECK_SIGNATURES)
                viewModel.onMessageSignaturesClick(item)
            }

            override fun onMessageAttendanceClick(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.CHECK_ATTENDANCES)
                viewModel.onMessageAttendanceClick(item)
            }

            // Calendar clicks have no effect on this screen.
            override fun onMessageCalendarClick(item: MessageInfoItem) {}

        })
        rvSearchResult.layoutManager = LinearLayoutManager(this)
        // The result rows are separated by a light grey divider with a thickness of 2f.
        val dividerItemDecoration = ExtendedDividerItemDecoration(
            color(R.color.grey_light3), 2f)
        rvSearchResult.addItemDecoration(dividerItemDecoration)
        // dataObserver is declared further down, but as a property it is set up when the activity
        // is constructed, so it already exists when onCreate reaches this line.
        messagesAdapter.registerAdapterDataObserver(dataObserver)
        rvSearchResult.adapter = messagesAdapter
        // The cast holds because the layout manager was set to a LinearLayoutManager a few lines
        // above.
        paginationScrollListener = object: BaseOnScrollListener(rvSearchResult.layoutManager as LinearLayoutManager) {
            override fun loadMoreItems() {
                this@SearchMessagesActivity.viewModel.loadMoreMessages()
            }
        }
        // Clearing first leaves exactly one pagination listener attached to the list.
        rvSearchResult.clearOnScrollListeners()
        rvSearchResult.addOnScrollListener(paginationScrollListener)
    }

    private fun initViewModel() {
        viewModel.openMessageAction.observe(this, Observer {
            openMessage(it.first, it.second)
        })
        viewModel.getSearchFilterList().observe(this, Observer {
            filterAdapter.submitList(it)
        })
        viewModel.getSearchMessages().observe(this, Observer {
            messagesAdapter.submitList(it)
        })
        // A negative page stops paging by removing the listener. Page 1 marks a new result set, so
        // the listener is reattached after clearing to avoid a duplicate. Other pages, such as 2
        // or 3, leave it as it is.
        viewModel.pageNumber.observe(this, Observer {
            if (it < 0)
                rvSearchResult.clearOnScrollListeners()
            else if (it == 1) {
                rvSearchResult.clearOnScrollListeners()
                rvSearchResult.addOnScrollListener(paginationScrollListener)
            }
        })
        // The fade covers only the three swapped views. A value of true shows the filter list and
        // hides the results and tabs, and false does the reverse.
        viewModel.getResultFilterEnabled().observe(this, Observer {
            // Fade
            TransitionManager.beginDelayedTransition(clRoot, Fade()
                .addTarget(R.id.cl_filter)
                .addTarget(R.id.rv_search_result)
                .addTarget(R.id.tl_search_result_tabs))
            clFilter.visibility = if (it) View.VISIBLE else View.GONE
            rvSearchResult.visibility = if (it) View.GONE else View.VISIBLE
            tlSearchResultTabs.visibility = if (it) View.GONE else View.VISIBLE

        })
        // The caller receives the filter ordinal together with RESULT_OK. The intent's target
        // class plays no part in a result.
        viewModel.getCloseSearchActivityAction().observe(this, Observer {
            val intent = Intent(this, SearchMessagesActivity::class.java).apply {
                putExtra(EXTRA_MESSAGES_FILTER, it.ordinal)
            }
            setResult(RESULT_OK, intent)
            finish()
        })
        // Going back also returns the current filter ordinal, but with RESULT_CANCELED, so the
        // caller can tell it apart from a confirmed choice.
        viewModel.getBackPressedSearchActivityAction().observe(this, Observer {
            val intent = Intent(this, SearchMessagesActivity::class.java).apply {
                putExtra(EXTRA_MESSAGES_FILTER, it.ordinal)
            }
            setResult(RESULT_CANCELED, intent)
            finish()
        })
        viewModel.showMessageStatusAction.observe(this, Observer {
            // A value of true reports a move to done, and false a move to to-do.
            Toast.makeText(this,
                getString(if (it) R.string.messages_moved_to_done else R.string.messages_moved_to_todo),
                Toast.LENGTH_LONG).show()
        })
        viewModel.openSignaturesAction.observe(this, Observer {
            SignaturesActivity_.intent(this).messageId(it).start()
        })
        viewModel.openAttendanceAction.observe(this, Observer {
            AttendanceActivity_.intent(this).messageId(it).start()
        })
        viewModel.isClearButtonEnabled.observe(this, Observer {
            ibClear.isEnabled = it
        })
    }

    /**
     * A pupilId of "" is used when none is given, and the details screen opens with sync turned
     * off.
     */
    private fun openMessage(messageId: String, pupilId: String = "") {
        trackingClient.trackEvent(TrackingEvent.Action.OPEN_MESSAGE)
        MessageDetailsActivity_.intent(this).messageId(messageId).pupilId(pupilId).withSync(false).start()
    }

    /**
     * Tab scrolling is on only when the list is non-empty and its last item is not fully visible.
     * For example, with 20 items and row 7 as the last full row, scrolling is turned on. With 5
     * items and row 4 fully visible, or with 0 items, it is turned off.
     */
    internal fun checkIsTabLayoutCanBeScrolled() {
        val layoutManager: RecyclerView.LayoutManager? = rvSearchResult.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            when (lastVisibleItemPosition != messagesAdapter.itemCount - 1
                    && messagesAdapter.itemCount != 0) {
                true -> ViewUtils.turnOnTabLayoutScrolling(tlSearchResultTabs, appBarLayout)
                false -> ViewUtils.turnOffTabLayoutScrolling(tlSearchResultTabs, appBarLayout)
            }
        }
    }

    /**
     * Only insertions and removals trigger the check, because those are the events that change how
     * far the list can scroll.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Posting defers the check until after layout, so
            // findLastCompletelyVisibleItemPosition sees the new rows.
            rvSearchResult.post {
                checkIsTabLayoutCanBeScrolled()
            }
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            rvSearchResult.post {
                checkIsTabLayoutCanBeScrolled()
            }
        }
    }

    override fun onDestroy() {
        // The observer is detached before super.onDestroy, so the adapter keeps no link to this
        // destroyed activity.
        messagesAdapter.unregisterAdapterDataObserver(dataObserver)
        super.onDestroy()
    }

    /**
     * With sticky delivery, an event posted before subscription still arrives. Removing it makes
     * it be handled only once. MAIN mode keeps the view model call on the UI thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReloadMessageEvent(event: ReloadMessageEvent) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
        viewModel.updateMessage(event.messageId)
    }

    companion object {
        const val EXTRA_MESSAGES_FILTER = "EXTRA_MESSAGES_FILTER"
        /**
         * filter is expected to be a SearchFilter ordinal, since the view model is built from it.
         */
        fun getIntent(context: Context, filter: Int)  = Intent(context, SearchMessagesActivity::class.java)
            .apply { putExtra(EXTRA_MESSAGES_FILTER, filter) }
    }
}
