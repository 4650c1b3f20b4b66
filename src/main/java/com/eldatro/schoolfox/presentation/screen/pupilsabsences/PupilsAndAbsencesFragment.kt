/*
 * Hosts a two-page tabbed pager and wires it to PupilsAndAbsencesViewModel: a pupils list at index
 * 0 and an absences list at index 1. init builds the pager and its adapter first, then observes
 * three view model values. One renames the pupils tab, one opens the activity returned by
 * ReadOnlyPlusFeatureHelper, and one jumps back to the pupils page. Page selections are reported
 * to the view model, and options-menu visibility and activity results are passed on to the child
 * pages.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences

import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences.AbsencesListFragment
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.pupils.PupilsListFragment
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter

import org.koin.android.viewmodel.ext.android.viewModel

class PupilsAndAbsencesFragment : BaseNewFragment<PupilsAndAbsencesViewModel>() {

    companion object {
        private const val PUPILS_LIST_POSITION = 0

        fun newInstance(): Fragment {
            return PupilsAndAbsencesFragment()
        }
    }

    @BindView(R.id.tabs)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.viewpager)
    lateinit var viewPager: ViewPager

    override val viewModel by viewModel<PupilsAndAbsencesViewModel>()
    private lateinit var adapter: ViewPagerAdapter

    override fun getLayoutId(): Int = R.layout.fragment_information_pupils_absence_list

    override fun init() {
        super.init()
        // The pager must exist before observing, because the observers use the lateinit adapter
        // and would throw if a value arrived while it was still unset.
        initViewPager()
        initViewModel()
    }

    private fun initViewPager() {
        adapter = ViewPagerAdapter(childFragmentManager).apply {
            // The title starts empty and is filled in once employeesType emits a non-null value.
            addFragment(PupilsListFragment.newInstance(), "")
            addFragment(AbsencesListFragment.newInstance(), getString(R.string.absences))
        }

        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(pageChangeListener)
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun initViewModel() = viewModel.run {
        employeesType.observe(viewLifecycleOwner) { type ->
            type?.let {
                adapter.setTitle(
                    PUPILS_LIST_POSITION,
                    StringsHelper.getString(context, R.string.students_label, type, null, null)
                )
                // Setting up the tabs again rebuilds them so they show the adapter's new title.
                tabLayout.setupWithViewPager(viewPager)
            }
        }
        showDisabledFeatureAction.observe(viewLifecycleOwner) { disabled ->
            disabled?.let {
                // Only the first element of the pair returned by getIntent is used.
                startActivity(ReadOnlyPlusFeatureHelper.getIntent(
                    requireContext(),
                    disabled
                ).first)
                activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
        }
        showPupilsListPageAction.observe(viewLifecycleOwner) {
            it?.let {
                viewPager.currentItem = PUPILS_LIST_POSITION
            }
        }
    }

    override fun setHasOptionsMenu(hasMenu: Boolean) {
        super.setHasOptionsMenu(hasMenu)
        // This can run before init has created the adapter, hence the check; after that only the
        // page at the pager's current index gets the flag.
        if (::adapter.isInitialized) {
            adapter.getItem(viewPager.currentItem).setHasOptionsMenu(hasMenu)
        }
    }

    // Only the page currently shown contributes to the options menu
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            viewModel.onPageSelected(position)
            // For example, selecting index 1 turns the menu on for the absences page and off for
            // the pupils page.
            adapter.items.forEachIndexed { index, fragment ->
                fragment.setHasOptionsMenu(index == position)
            }
        }
    }

    override fun onDestroyView() {
        // Removes pageChangeListener, which refers to this fragment's adapter and view model, once
        // the view is torn down.
        viewPager.clearOnPageChangeListeners()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each child page that is currently added gets the same request code, result and data;
        // pages not attached are skipped.
        adapter.items.forEach { fragment ->
            if (fragment.isAdded) {
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }
}
