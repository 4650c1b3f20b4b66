/*
 * Lets the user pick a country from a searchable, pull-to-refresh list and hands the chosen
 * country's name back to the caller. The name passed to newIntent reaches the view model as a Koin
 * parameter. Search text and refresh gestures go to the view model, whose progress and
 * filtered-list LiveData drive the swipe layout and the adapter. Tapping a row ends the screen
 * with RESULT_OK and that country's name under EXTRA_COUNTRY_NAME. onCreate builds the adapter
 * before registering observers, so the lateinit adapter is set before the countries observer can
 * touch it.
 */
package com.eldatro.schoolfox.presentation.screen.countries

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.presentation.adapter.countries.CountriesListAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.dividers.SimpleDividerItemDecoration
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChooseCountryActivity : BaseNewActivity<ChooseCountryViewModel>() {

    /**
     * The incoming extra becomes the view model's selected-country parameter; it is null when the
     * intent has no extra or newIntent was given null.
     */
    override val viewModel: ChooseCountryViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_COUNTRY_NAME))
    }

    @BindView(R.id.rv_countries)
    lateinit var rvCountries: RecyclerView

    @BindView(R.id.srl_refresh_countries)
    lateinit var srlCountries: SwipeRefreshLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    lateinit var adapter: CountriesListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        initToolbar()
        initAdapter()
        initViewModel()
    }

    private fun initViews() {
        srlCountries.setOnRefreshListener {
            viewModel.onRefresh()
        }
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_search)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        toolbar.setTitle(R.string.choose_country)

        val searchMenuItem = toolbar.menu?.findItem(R.id.action_search)
        val searchView = searchMenuItem?.actionView as? SearchView
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submit and every text change both update the query, so the list filters as the
                // user types. Returning false keeps SearchView's default handling.
                viewModel.onQueryChanged(query); return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.onQueryChanged(newText); return false
            }
        })
    }

    private fun initAdapter() {
        // The row callback returns country.name, not the nativeName that the view model filters
        // and sorts by, so the caller receives the same field it passed in through newIntent.
        adapter = CountriesListAdapter {
            val intent = Intent()
            intent.putExtra(EXTRA_COUNTRY_NAME, it.country.name)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        rvCountries.adapter = adapter
        rvCountries.layoutManager = LinearLayoutManager(this)

        // The divider is added only when the drawable resolves to non-null.
        drawable(R.drawable.divider)?.also { rvCountries.addItemDecoration(SimpleDividerItemDecoration(it)) }
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer {
            // Null progress values are ignored, leaving the refresh indicator as it is.
            if (it != null) srlCountries.isRefreshing = it
        })
        // Scrolling to position 0 runs after the diffed list is committed, so a new filter result
        // is shown from its first match.
        viewModel.countries.observe(this, Observer { list ->
            if (list != null) adapter.submitList(list) { rvCountries.scrollToPosition(0) }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_country
    }

    companion object {
        /**
         * Request code for callers that start this screen for a result.
         */
        const val REQUEST_CODE = 744
        const val EXTRA_COUNTRY_NAME = "EXTRA_COUNTRY_NAME"

        /**
         * countryName marks the currently selected row and may be null, in which case no row is
         * marked.
         */
        fun newIntent(context: Context, countryName: String?): Intent {
            return Intent(context, ChooseCountryActivity::class.java).apply {
                putExtra(EXTRA_COUNTRY_NAME, countryName)
            }
        }
    }
}
