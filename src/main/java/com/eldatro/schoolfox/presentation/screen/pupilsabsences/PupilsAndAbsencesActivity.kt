/*
 * Hosts a two-tab pager with the pupils list at position 0 and the absences list at position 1,
 * below a toolbar whose title comes from the view model. onCreate builds the pager before it
 * subscribes to the view model, because the observers use the adapter, tab layout and pager. Each
 * page change is passed to the view model, which can open a feature screen and send the user back
 * to tab 0. The toolbar's pupils menu group is shown only on tab 0. Activity results are forwarded
 * to the pager's attached fragments.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences.AbsencesListFragment
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils.PupilsListFragment
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter
import org.koin.android.viewmodel.ext.android.viewModel

class PupilsAndAbsencesActivity : BaseNewActivity<PupilsAndAbsencesViewModel>() {

companion object {
    /**
     * Index of the pupils tab; it must match the order in which initViewPager adds fragments.
     */
    private const val PUPILS_LIST_POSITION = 0

    fun newIntent(context: Context): Intent {
        return Intent(context, PupilsAndAbsencesActivity::class.java)
    }
}

@BindView(R.id.toolbar)
lateinit var toolbar: MaterialToolbar

@BindView(R.id.tabs)
lateinit var tabLayout: TabLayout

@BindView(R.id.viewpager)
lateinit var viewPager: ViewPager

override val viewModel: PupilsAndAbsencesViewModel by viewModel()

private lateinit var adapter: ViewPagerAdapter

override fun getLayoutId(): Int {
    return R.layout.fragment_information_pupils_absence_list
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before initViewModel: adapter is lateinit, so an observer that got a value
    // before this ran would throw.
    initViewPager()
    initViewModel()
    initToolbar()
    trackingClient.trackEvent(TrackingEvent.Screen.PUPILS_LIST)
}

private fun initToolbar() {
    toolbar.setNavigationIcon(R.drawable.ic_left)
    toolbar.setNavigationOnClickListener { onBackPressed() }
}

/**
 * On position 0 the pupils menu group is shown; on any other position (e.g. 1, absences) it is
 * hidden.
 */
private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        viewModel.onPageSelected(position)
        if (position == PUPILS_LIST_POSITION) {
            toolbar.menu?.setGroupVisible(R.id.menu_group_pupils_list, true)
        } else {
            toolbar.menu?.setGroupVisible(R.id.menu_group_pupils_list, false)
        }
    }
}

private fun initViewPager() {
    adapter = ViewPagerAdapter(supportFragmentManager)
    // The pupils tab starts with an empty title; the employeesType observer fills it in later.
    adapter.addFragment(PupilsListFragment.newInstance(), "")
    adapter.addFragment(AbsencesListFragment.newInstance(), getString(R.string.absences))
    viewPager.adapter = adapter
    viewPager.addOnPageChangeListener(pageChangeListener)
    // Builds the tabs from the adapter's current titles, so the pupils tab is blank at first.
    tabLayout.setupWithViewPager(viewPager)
}

private fun initViewModel() {
    viewModel.employeesType.observe(this) {
        it?.let {
            adapter.setTitle(PUPILS_LIST_POSITION, StringsHelper.getString(this, R.string.students_label, it, null, null))
            // The tabs are linked to the pager again so that they pick up the new title set on the
            // adapter.
            tabLayout.setupWithViewPager(viewPager)
        }
    }
    viewModel.showDisabledFeatureAction.observe(this) {
        it?.let {
            // getIntent returns a pair, and only its first element is started as the activity.
            val intent = ReadOnlyPlusFeatureHelper.getIntent(this, it)
            startActivity(intent.first)
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }
    }
    viewModel.showPupilsListPageAction.observe(this) {
        it?.let {
            // Returns to the pupils tab; this is sent after a disabled-feature check on another
            // tab.
            viewPager.currentItem = PUPILS_LIST_POSITION
        }
    }
    viewModel.name.observe(this) {
        toolbar.title = it
    }
}

override fun onDestroy() {
    // The listener is removed so that page callbacks no longer reach the view model once the
    // activity is gone.
    viewPager.clearOnPageChangeListeners()
    super.onDestroy()
}

override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only fragments that are currently added get the result.
    adapter.items.forEach {
        if (it.isAdded) it.onActivityResult(requestCode, resultCode, data)
    }
}
}
