/*
 * Shows a screen for choosing who a FoxDrive folder is shared with, as a tab pager of pupil and
 * teacher child fragments driven by EditFolderFoxDriveViewModel. init builds the toolbar first,
 * then the pager, then the observers, because the observers touch both the menu and the adapter.
 * Toolbar clicks and back navigation go to the view model, and its live data switch menu items and
 * retitle the pupils tab.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ChooseFoxDriveFolderParticipantsFragment : BaseNewFragment<EditFolderFoxDriveViewModel>() {

    @BindView(R.id.tl_choose_participants)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.vp_choose_participants)
    lateinit var viewPager: NonSwipeableViewPager

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    // Shared with the hosting activity
    override val viewModel: EditFolderFoxDriveViewModel by sharedViewModel()

    private lateinit var adapter: ViewPagerAdapter

    override fun getLayoutId() = R.layout.fragment_choose_participants

    override fun init() {
        super.init()
        initToolbar()
        // A missing argument counts as false, so the pupils tab is shown.
        initAdapter(arguments?.getBoolean(ARG_IS_TEAM_CLASS) ?: false)
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_fox_drive_folder_participants)
        toolbar.setNavigationIcon(R.drawable.ic_left)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        toolbar.setTitle(R.string.share_with_title)
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_done -> viewModel.onSaveParticipantsClicked()
                R.id.action_save -> viewModel.onSaveFolderClicked()
                else -> return@setOnMenuItemClickListener false
            }
            // Consumes the click for either handled item, while unknown items fall through with
            // false.
            return@setOnMenuItemClickListener true
        }
    }

    private fun initAdapter(isTeamClass: Boolean) {
        adapter = ViewPagerAdapter(childFragmentManager)
        // The pupils tab starts with an empty title that the participantsType observer fills in.
        // In team classes only the teachers tab exists, so index 0 is the teachers fragment.
        if (!isTeamClass) adapter.addFragment(ChooseFoxDriveFolderPupilsFragment.newInstance(), "")
        adapter.addFragment(ChooseFoxDriveFolderTeachersFragment.newInstance(), getString(R.string.colleagues))
        viewPager.adapter = adapter
        tabLayout.setupWithViewPager(viewPager)

        // With a single tab the tab strip is hidden.
        tabLayout.visibility = if (isTeamClass) View.GONE else View.VISIBLE
    }

    private fun initViewModel() {
        viewModel.run {
            // Only one of done or save is visible at a time, and edit mode swaps the back arrow
            // for a close icon.
            isEdit.observe(viewLifecycleOwner, Observer { isEdit ->
                toolbar.menu?.findItem(R.id.action_done)?.isVisible = isEdit
                toolbar.menu?.findItem(R.id.action_save)?.isVisible = !isEdit
                toolbar.setNavigationIcon(if (isEdit) R.drawable.ic_close_primary else R.drawable.ic_left)
            })

            isSaveParticipantsActionEnabled.observe(viewLifecycleOwner, Observer { enabled ->
                toolbar.menu?.findItem(R.id.action_done)?.isEnabled = enabled
                toolbar.menu?.findItem(R.id.action_save)?.isEnabled = enabled
            })

            participantsType.observe(viewLifecycleOwner, Observer { type ->
                val pupilTitle = StringsHelper.getString(context, R.string.parents, null, type, null)
                // The type check keeps a team class's teachers tab at index 0 from being renamed.
                if (adapter.getItem(0) is ChooseFoxDriveFolderPupilsFragment) {
                    adapter.setTitle(0, pupilTitle)
                }
                // Calling setupWithViewPager again rebuilds the tabs so the new adapter title
                // appears.
                tabLayout.setupWithViewPager(viewPager)
            })
        }
    }


    companion object {

        private const val ARG_IS_TEAM_CLASS = "ARG_IS_TEAM_CLASS"

        /**
         * The flag travels in the arguments Bundle, so it is still there when the system recreates
         * the fragment.
         */
        fun newInstance(isTeamClass: Boolean): Fragment {
            val fragment = ChooseFoxDriveFolderParticipantsFragment()

            val arguments = Bundle()
            arguments.putBoolean(ARG_IS_TEAM_CLASS, isTeamClass)
            fragment.arguments = arguments
            return fragment
        }
    }

}
