/*
 * Shows a searchable, swipe-refreshable list of pupils and forwards the user's actions to
 * PupilsListViewModel, whose LiveData outputs drive the list, the progress spinner, the empty
 * placeholder and navigation. init builds the views, the adapter, the observers and then the
 * toolbar menu. View-model actions open the pupil profile, the main screen or class settings.
 * Returning from those screens can trigger a refresh. The adapter's data observer is registered
 * when the adapter is built and unregistered in onDestroyView.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.adapter.pupils.PupilsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.main.MainActivity
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileActivity
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.PupilsAndAbsencesActivity
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import org.koin.android.viewmodel.ext.android.viewModel

class PupilsListFragment : BaseNewFragment<PupilsListViewModel>() {

    private lateinit var adapter: PupilsAdapter
    private var adapterDataObserver: RecyclerView.AdapterDataObserver? = null

    @BindView(R.id.rv_pupils)
    lateinit var rvPupils: RecyclerView

    @BindView(R.id.srl_refresh_pupils)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.tv_empty_text1)
    lateinit var tvEmptyText1: TextView

    @BindView(R.id.tv_empty_text2)
    lateinit var tvEmptyText2: TextView

    @BindView(R.id.vg_empty_view)
    lateinit var vgEmptyView: ViewGroup

    override val viewModel: PupilsListViewModel by viewModel()

    /**
     * initAdapter must run before initViewModel, because the pupils observer calls submitList on
     * the lateinit adapter and would fail if the adapter were not yet assigned.
     */
    override fun init() {
        super.init()
        initViews()
        initAdapter()
        initViewModel()
        initToolbar()
    }

    private fun initViews() {
        srlRefresh.setOnRefreshListener {
            viewModel.onRefresh()
        }
    }

    private fun initToolbar() {
        // The cast requires the host activity to be PupilsAndAbsencesActivity; the menu is
        // inflated into that activity's toolbar rather than one owned by this fragment.
        val toolbar = (requireActivity() as PupilsAndAbsencesActivity).toolbar
        toolbar.inflateMenu(R.menu.menu_pupils_list)

        // The search item only records a tracking event here, and the filtering itself comes from
        // the SearchView listener below; returning false leaves other items unconsumed.
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_search -> {
                    trackingClient.trackEvent(TrackingEvent.Action.SEARCH_PUPIL)
                    true
                }
                R.id.action_settings -> {
                    viewModel.openClassSettings()
                    true
                }
                else -> {
                    false
                }
            }
        }
        val menuItem = toolbar.menu?.findItem(R.id.action_search)
        // The menu resource must give action_search a SearchView action view for this cast to
        // succeed.
        val searchView = menuItem?.actionView as SearchView
        searchView.setOnQueryTextListener(queryTextListener)
    }

    /**
     * Every keystroke is forwarded, with a null query passed on as an empty string; returning
     * false on submit leaves the SearchView's default submit handling in place.
     */
    private val queryTextListener = object : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String?): Boolean {
            viewModel.onSearchQueryChanged(newText ?: "")
            return true
        }

        override fun onQueryTextSubmit(query: String?): Boolean {
            return false
        }
    }

    private fun initAdapter() {
        adapter = PupilsAdapter { pupil -> viewModel.onPupilClicked(pupil) }
        // Keep the list scrolled to the top whenever its content changes
        adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            // Only moves, inserts and removes scroll the list, so updates that merely change
            // existing rows keep the current position.
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) {
                scrollListUp()
            }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollListUp()
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                scrollListUp()
            }
        }
        // The observer is registered before the adapter is attached, so the first submitted list
        // already scrolls to the top.
        adapterDataObserver?.let { adapter.registerAdapterDataObserver(it) }
        rvPupils.adapter = adapter
        rvPupils.layoutManager = LinearLayoutManager(context)
    }

    private fun initViewModel() {
        // Observers are bound to viewLifecycleOwner so they stop when the view is destroyed; each
        // one ignores null values.
        viewModel.employeesType.observe(viewLifecycleOwner,
                androidx.lifecycle.Observer { type ->
                    if (type != null) {
                        // The employees type is passed as a format argument, so both empty-state
                        // texts name the current kind of member.
                        tvEmptyText1.text = StringsHelper.getString(context, R.string.there_are_no_students, type, null)
                        tvEmptyText2.text = StringsHelper.getString(context, R.string.use_your_browser_add_students, type, null)
                    }
                })

        viewModel.showProgress.observe(viewLifecycleOwner,
                androidx.lifecycle.Observer { visible ->
                    if (visible != null) {
                        srlRefresh.isRefreshing = visible
                    }
                })

        viewModel.showPlaceholder.observe(viewLifecycleOwner,
                androidx.lifecycle.Observer { visible ->
                    if (visible != null) {
                        vgEmptyView.visibility = if (visible) View.VISIBLE else View.GONE
                    }
                })

        viewModel.pupils.observe(viewLifecycleOwner,
                androidx.lifecycle.Observer { pupils ->
                    if (pupils != null) {
                        adapter.submitList(pupils)
                    }
                })

        viewModel.openPupilProfileAction.observe(viewLifecycleOwner,
            androidx.lifecycle.Observer { pupilInfoForScreen ->
                if (pupilInfoForScreen != null) {
                    startActivityForResult(
                        PupilProfileActivity.newIntent(
                            requireContext(),
                            pupilInfoForScreen.pupilId,
                            pupilInfoForScreen.pupilName
                        ), REQUEST_CODE_PUPIL_PROFILE
                    )
                }
            }
        )

        viewModel.openMainScreenAction.observe(viewLifecycleOwner,
            androidx.lifecycle.Observer { pupilInfoForScreen ->
                if (pupilInfoForScreen != null) {
                    val mainIntent = MainActivity.newIntent(requireContext()).apply {
                        // These literal extra keys must match the keys that MainActivity reads.
                        putExtra("CHILD_ID_EXTRA", pupilInfoForScreen.pupilId)
                        putExtra("CLASS_ID_EXTRA", pupilInfoForScreen.classId)
                    }
                    startActivity(mainIntent)
                }
            }
        )

        viewModel.openClassSettingsAction.observe(viewLifecycleOwner,
            androidx.lifecycle.Observer { classId ->
                val toolbar = (requireActivity() as PupilsAndAbsencesActivity).toolbar
                // The toolbar title is passed as the class name, and a null title is passed as
                // null.
                ClassSettingsActivity_.intent(this)
                        .classId(classId)
                        .className_(toolbar.title?.toString())
                        .startForResult(REQUEST_CODE_CLASS_SETTINGS)
            }
        )
    }

    private fun scrollListUp() {
        // Posting to the view's handler lets the scroll happen after the adapter has applied the
        // update. If the view is gone, nothing is posted, and the isInitialized check covers the
        // lateinit RecyclerView.
        view?.handler?.post {
            if (::rvPupils.isInitialized) {
                rvPupils.scrollToPosition(0)
            }
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can be called on a fragment that is not yet added, so the query is cleared only
        // once it is attached; every later visibility change resets the search.
        if (isAdded) {
            viewModel.onSearchQueryChanged("")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Because && binds tighter than ||, returning from the pupil profile refreshes with any
        // result code, while class settings refreshes only on RESULT_OK. For example, a cancelled
        // profile screen still refreshes, and a cancelled settings screen does not.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CLASS_SETTINGS
            || requestCode == REQUEST_CODE_PUPIL_PROFILE
        ) {
            viewModel.onRefresh()
        }
    }

    override fun onDestroyView() {
        // The observer is unregistered before super and then nulled, so the adapter keeps no
        // callback into a destroyed view.
        adapterDataObserver?.let {
            adapter.unregisterAdapterDataObserver(it)
        }
        adapterDataObserver = null
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_pupils_list

    companion object {

        /**
         * These distinct codes tell the two launched screens apart in onActivityResult.
         */
        private const val REQUEST_CODE_CLASS_SETTINGS = 31324
        private const val REQUEST_CODE_PUPIL_PROFILE = 932

        fun newInstance(): Fragment = PupilsListFragment()
    }
}
