/*
 * Lets the user search discussions. Query edits from the search view go to
 * SearchDiscussionsViewModel, and the activity only renders what the view model publishes.
 * Results, refresh progress, clear-button visibility and open-discussion events arrive as
 * LiveData, observed with the activity as lifecycle owner. Tapping a result opens its details
 * screen, and coming back from it reloads the list with sync.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.adapter.discussions.DiscussionsAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.activities.DiscussionDetailsActivity_
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.ui.views.CustomSearchView

import org.koin.android.viewmodel.ext.android.viewModel

class SearchDiscussionsActivity : BaseNewActivity<SearchDiscussionsViewModel>() {

    companion object {
        const val REQUEST_CODE = 72

        fun newIntent(context: Context) = Intent(context, SearchDiscussionsActivity::class.java)
    }

    override val viewModel: SearchDiscussionsViewModel by viewModel()

    @BindView(R.id.csv_search)
    lateinit var csvSearch: CustomSearchView

    @BindView(R.id.srl_refresh_search_result)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.rv_search_result)
    lateinit var rvSearchResult: RecyclerView

    @BindView(R.id.ib_clear)
    lateinit var ibClear: ImageButton

    lateinit var adapter: DiscussionsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order matters: the observers set up in initViewModel use adapter, a lateinit
        // assigned in initAdapter, so observing first could touch it before it is assigned.
        initViews()
        initAdapter()
        initViewModel()
    }

    private fun initViews() {
        csvSearch.setOnQueryChangeListener(object : CustomSearchView.OnQueryChangeListener {
            override fun onQueryChanged(query: String) {
                viewModel.onSearchQueryChanged(query)
            }
        })

        // The screen starts with an empty query and focus in the field, so the user can type right
        // away.
        csvSearch.getSearchEditText().setText("")
        csvSearch.getSearchEditText().requestFocus()

        // Pull-to-refresh reloads with sync. The spinner is switched off by the showProgress
        // observer, not here.
        srlRefresh.setOnRefreshListener { viewModel.onLoad(withSync = true) }

        ibClear.setOnSingleClickListener {
            csvSearch.getSearchEditText().setText("")
        }
    }

    private fun initAdapter() {
        adapter = DiscussionsAdapter(true) { viewModel.onDiscussionItemClicked(it) }
        rvSearchResult.adapter = adapter
        rvSearchResult.layoutManager = LinearLayoutManager(this)

        val decoration = ExtendedDividerItemDecoration(color(R.color.grey_light3), 2f)
        rvSearchResult.addItemDecoration(decoration)
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer {
            srlRefresh.isRefreshing = it
        })

        viewModel.discussions.observe(this, Observer {
            // The scroll runs in submitList's commit callback, after the new list has been
            // applied, so a changed query shows its first result at the top.
            adapter.submitList(it) { rvSearchResult.scrollToPosition(0) }
        })

        viewModel.openDiscussionAction.observe(this, Observer {
            DiscussionDetailsActivity_.intent(this)
                .schoolClassId(it.schoolClassId)
                .pupilId(it.pupilId)
                .discussionId(it.discussionId)
                .isNewFile(false)
                .startForResult(94)
        })

        viewModel.isClearButtonEnabled.observe(this, Observer {
            ibClear.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any return from the details screen triggers a synced reload, whatever the resultCode.
        if (requestCode == 94)
            viewModel.onLoad(withSync = true)
    }

    override fun getLayoutId() = R.layout.activity_search_discussions

    @OnClick(R.id.ib_back)
    fun onBackClicked() {
        viewModel.onBackPressed()
    }

    /**
     * super is not called, so the view model decides how back navigation leaves this screen.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }
}
