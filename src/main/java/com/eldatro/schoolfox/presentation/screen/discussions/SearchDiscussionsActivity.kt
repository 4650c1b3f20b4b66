/*
 * Shows a searchable, refreshable list of discussions and leaves every decision to
 * SearchDiscussionsViewModel. Typed queries, swipe refreshes, item taps and back presses go to the
 * view model. Its showProgress, discussions and openDiscussionAction streams drive the spinner,
 * the list and navigation. Opening a discussion starts a details screen for a result, and
 * returning from it reloads the list.
 */
package com.eldatro.schoolfox.presentation.screen.discussions

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.adapter.discussions.DiscussionsAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.activities.DiscussionDetailsActivity_
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.ui.views.CustomSearchView

import org.koin.android.viewmodel.ext.android.getViewModel

class SearchDiscussionsActivity : BaseNewActivity<SearchDiscussionsViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_search_discussions

    override val viewModel: SearchDiscussionsViewModel get() = viewModelHolder

    @BindView(R.id.rv_search_result) lateinit var rvSearchResult: RecyclerView
    @BindView(R.id.srl_refresh_search_result) lateinit var srlRefresh: SwipeRefreshLayout
    @BindView(R.id.csv_search) lateinit var csvSearch: CustomSearchView

    /**
     * Koin creates the view model on first access, and later reads reuse that instance.
     */
    private val viewModelHolder: SearchDiscussionsViewModel by lazy {
        getViewModel<SearchDiscussionsViewModel>()
    }

    lateinit var adapter: DiscussionsAdapter

    /**
     * The adapter is created before the observers are attached, because an emitted list goes
     * straight to the lateinit adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initAdapter()
        initViewModel()
    }

    private fun initViews() {
        csvSearch.setOnQueryChangeListener(object: CustomSearchView.OnQueryChangeListener{
            override fun onQueryChanged(s: String) {
                viewModelHolder.onSearchQueryChanged(s)
            }
        })
        // The screen starts from an empty query with focus already in the search field.
        csvSearch.searchEditText.setText("")
        csvSearch.searchEditText.requestFocus()
        srlRefresh.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // The same reload call runs after returning from a discussion.
                viewModelHolder.onLoad(true)
            }
        })
    }

    private fun initAdapter() {
        // A tap only reports the discussion, and the view model decides whether to navigate.
        adapter = DiscussionsAdapter( true ) { discussion ->
            viewModelHolder.onDiscussionItemClicked(discussion)
        }
        rvSearchResult.adapter = adapter
        rvSearchResult.layoutManager = LinearLayoutManager(this)
        val decoration = ExtendedDividerItemDecoration(ContextCompat.getColor(this, R.color.grey_light3), 2f)
        rvSearchResult.addItemDecoration(decoration)
    }

    private fun initViewModel() {
        viewModelHolder.showProgress.observe(this, Observer { showProgress ->
            srlRefresh.isRefreshing = showProgress
        })
        viewModelHolder.discussions.observe(this, Observer { list ->
            adapter.submitList(list) {
                rvSearchResult.scrollToPosition(0)
            }
        })
        viewModelHolder.openDiscussionAction.observe(this, Observer { data ->
            DiscussionDetailsActivity_.intent(this)
                .schoolClassId(data.schoolClassId)
                .pupilId(data.pupilId)
                .discussionId(data.discussionId)
                .isNewFile(false)
                .startForResult(94)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not examined, so a cancelled return also reloads.
        if (requestCode == 94) {
            viewModelHolder.onLoad(true)
        }
    }

    /**
     * Without a super call, back does not close the screen here, and the outcome is left to the
     * view model.
     */
    override fun onBackPressed() {
        viewModelHolder.onBackPressed()
    }

    @OnClick(R.id.ib_back)
    fun onBackClicked() {
        // The toolbar button takes the same path as the system back key.
        viewModelHolder.onBackPressed()
    }

    companion object {
        fun newIntent(context: Context): Intent {
            return Intent(context, SearchDiscussionsActivity::class.java)
        }

        const val REQUEST_CODE = 72
    }
}
