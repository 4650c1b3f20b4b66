/*
 * Hosts a class screen with two swipeable tabs: a file folder at position 0 and a discussions list
 * at position 1. When the arguments ask for a login check, a child session-check fragment is added
 * first, and the tabs are built only when that check reports success. If the check fails, the user
 * is sent to the login screen instead. The view model supplies the class name for the activity
 * toolbar and a colour for the bar under the tabs. The host reports unread discussions through the
 * listener method, which toggles a badge on the discussions tab.
 */
package com.eldatro.schoolfox.presentation.screen.teamclass

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import butterknife.BindView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.getDrawable
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.discussions.list.DiscussionsListFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main.FoxDriveMainFolderFragment
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import com.eldatro.schoolfox.ui.adapters.ViewPager2Adapter
import com.eldatro.schoolfox.ui.fragments.CheckSessionFragment
import com.eldatro.schoolfox.ui.listeners.UnreadDiscussionsListener
import org.koin.android.viewmodel.ext.android.viewModel

class TeamClassFragment : BaseNewFragment<TeamClassViewModel>(), UnreadDiscussionsListener {

    override val viewModel: TeamClassViewModel by viewModel()

    // Read lazily: arguments are not yet attached while the fragment is being constructed
    private val checkLogin: Boolean? by lazy { arguments?.getBoolean(CHECK_LOGIN_EXTRA, false) }

    /**
     * The session-check fragment calls back here. The callbacks decide whether the screen is
     * initialised or the login flow is started.
     */
    private var checkSessionListener: CheckSessionFragment.CheckSessionListener =
            object : CheckSessionFragment.CheckSessionListener {
                override fun onSuccess() {
                    // The result can arrive after this fragment has been detached. Building the UI
                    // then would reach requireContext and viewLifecycleOwner without a host.
                    if (!isAdded)
                        return
                    initUI()
                }

                override fun onFailure() {
                    removeSessionFragment()
                    // The session fragment is removed before login starts, so it is not left
                    // attached above the content. The request code is 13.
                    LoginActivity_.intent(context).flags(Intent.FLAG_ACTIVITY_SINGLE_TOP).startForResult(REQUEST_CODE_LOGIN)
                }
            }

    @BindView(R.id.tl_team_tabs) lateinit var tableLayout: TabLayout
    @BindView(R.id.v_color_bar) lateinit var vColorBar: View

    @BindView(R.id.vp_team_class) lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the event is posted sticky, a subscriber that registers after this call still
        // receives the last posted instance.
        SchoolFoxApplication.getEventBus().postSticky(SyncSystemMessagesEvent(true))
    }

    override fun getLayoutId(): Int = R.layout.fragment_team_class

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle leaves checkLogin null. Null fails this comparison, so the UI
        // is built at once.
        if (checkLogin == true) {
            addSessionFragment()
        } else {
            initUI()
        }
    }

    private fun initUI() {
        initViewModel()
        initViewPagerAdapter()
        setTabsIcon()
    }

    /**
     * Both observers are bound to the view lifecycle, so they stop when the view is destroyed,
     * even if the fragment itself lives on.
     */
    private fun initViewModel() {
        viewModel.className.observe(viewLifecycleOwner, Observer { className -> activity?.findViewById<Toolbar>(R.id.toolbar)?.title = className })
        viewModel.classColor.observe(viewLifecycleOwner, Observer { classColor -> setViewColor(classColor) })
    }

    private fun initViewPagerAdapter() {
        val discussionParams: DiscussionParams? = arguments?.getParcelable(ARG_PUSH_DISCUSSION_PARAMS)

        val adapter = ViewPager2Adapter(this)

        // The order in which fragments are added must match FOX_DRIVE_POSITION (0) and
        // DISCUSSIONS_POSITION (1). The tab icons and the badge lookup depend on these indices.
        adapter.addFragment(FoxDriveMainFolderFragment.newInstance())
        adapter.addFragment(DiscussionsListFragment.newInstance(discussionParams))

        viewPager.adapter = adapter

        // The fragment returned for each position is flagged as contributing to the options menu.
        adapter.createFragment(FOX_DRIVE_POSITION).setHasOptionsMenu(true)
        adapter.createFragment(DISCUSSIONS_POSITION).setHasOptionsMenu(true)

        // Passing false jumps straight to the discussions tab without a scroll animation.
        viewPager.setCurrentItem(DISCUSSIONS_POSITION, false)
    }

    private fun setTabsIcon() {
        val unselectedColor = ContextCompat.getColor(requireContext(), R.color.unselected_tab_color)

        // Only the discussions tab gets the custom badge layout. onUnreadDiscussionChanged looks
        // for iv_event_badge inside that layout.
        TabLayoutMediator(tableLayout, viewPager) { tab, position ->
            when (position) {
                FOX_DRIVE_POSITION -> tab.setIcon(context?.let { it.getDrawable(R.drawable.ic_folder, 0, unselectedColor) })
                DISCUSSIONS_POSITION -> {
                    tab.setCustomView(R.layout.layout_tab_icon_badge).icon = context?.let { it.getDrawable(R.drawable.ic_discussions, 0, unselectedColor) }
                }
            }
        }.attach()
    }

    /**
     * Color.parseColor throws for unparseable input. For example, "#3F51B5" colours and shows the
     * bar, while "abc" or an empty string hides it.
     */
    private fun setViewColor(colorCode: String) {
        try {
            vColorBar.setBackgroundColor(Color.parseColor(colorCode))
            vColorBar.visible()
        } catch (e: Exception) {
            vColorBar.gone()
        }
    }

    /**
     * The whole block is skipped when the tab, its custom view or the badge is absent, for example
     * before setTabsIcon has run. In that case no reload event is posted either. With hasUnread
     * false, the badge is hidden and a ReloadInventoryEvent is posted sticky.
     */
    override fun onUnreadDiscussionChanged(hasUnread: Boolean) {
        tableLayout.getTabAt(DISCUSSIONS_POSITION)?.customView?.findViewById<ImageView>(R.id.iv_event_badge)?.apply {
            visibility = if (hasUnread) View.VISIBLE else View.GONE
            if (!hasUnread)
                SchoolFoxApplication.getEventBus().postSticky(ReloadInventoryEvent())
        }
    }

    private fun addSessionFragment() {
        // The tag lookup stops a second session fragment being added when the view is recreated
        // while one is still attached.
        if (childFragmentManager.findFragmentByTag(CheckSessionFragment.TAG) == null) {
            childFragmentManager.beginTransaction()
                    .add(R.id.session_fragment_container, CheckSessionFragment.getInstance(true, checkSessionListener), CheckSessionFragment.TAG)
                    .commit()
        }
    }

    private fun removeSessionFragment() {
        // commit throws IllegalStateException once the host state has been saved. In that case the
        // removal is skipped and only logged.
        try {
            childFragmentManager.findFragmentByTag(CheckSessionFragment.TAG)?.let {
                childFragmentManager.beginTransaction().remove(it).commit()
            }
        } catch (e: IllegalStateException) {
            Log.e(TeamClassFragment::class.simpleName, "Can't remove fragment due for wrong activity state", e)
        }
    }

    companion object {
        private const val ARG_PUSH_DISCUSSION_PARAMS = "ARG_PUSH_DISCUSSION_PARAMS"
        private const val CHECK_LOGIN_EXTRA = "checkLogin"
        private const val FOX_DRIVE_POSITION = 0
        private const val DISCUSSIONS_POSITION = 1
        private const val REQUEST_CODE_LOGIN = 13

        /**
         * discussionParams may be null and is then read back as null by initViewPagerAdapter.
         */
        fun getInstance(checkLogin: Boolean, discussionParams: DiscussionParams?): TeamClassFragment {
            return TeamClassFragment().also<TeamClassFragment> {
                it.arguments = Bundle().apply {
                    putParcelable(ARG_PUSH_DISCUSSION_PARAMS, discussionParams)
                    putBoolean(CHECK_LOGIN_EXTRA, checkLogin)
                }
            }
        }
    }
}
