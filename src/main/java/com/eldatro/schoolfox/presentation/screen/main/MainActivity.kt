package com.eldatro.schoolfox.presentation.screen.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentTransaction

import butterknife.BindView

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.addAndHide
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.showOrHide
import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.events.ReloadClassOrChildFragmentEvent
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent
import com.eldatro.schoolfox.data.helpers.CustomTabsHelper
import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.model.main.BottomNavigationType
import com.eldatro.schoolfox.presentation.model.main.PushIntent
import com.eldatro.schoolfox.presentation.screen.apps.ActivatedAppsFragment
import com.eldatro.schoolfox.presentation.screen.discussions.list.DiscussionsListFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main.FoxDriveMainFolderFragment
import com.eldatro.schoolfox.presentation.screen.inventory.InventoryFragment
import com.eldatro.schoolfox.presentation.screen.message.MessagesFragment
import com.eldatro.schoolfox.presentation.screen.pupilschecklists.PupilsCheckListsFragment
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import com.eldatro.schoolfox.ui.activities.hint.BaseShowHintActivity
import com.eldatro.schoolfox.ui.activities.hint.HintActivateAppsActivity
import com.eldatro.schoolfox.ui.listeners.MainNavigationListener
import com.eldatro.schoolfox.utils.DialogUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.java.KoinJavaComponent

class MainActivity : BaseNewActivity<MainViewModel>(), ExpirationHelper.Listener,
    MainNavigationListener {

    companion object {
        const val MESSAGES_PARAMS = "MESSAGES_PARAMS"
        const val DISCUSSION_PARAMS_EXTRA = "DISCUSSION_PARAMS_EXTRA"
        const val CLASS_ID_EXTRA = "CLASS_ID_EXTRA"
        const val CHILD_ID_EXTRA = "CHILD_ID_EXTRA"
        const val CHECK_LOGIN_EXTRA = "CHECK_LOGIN_EXTRA"

        fun newIntent(context: Context) = Intent(context, MainActivity::class.java)
    }

    @BindView(R.id.drawer_layout)
    lateinit var drawerLayout: DrawerLayout

    @BindView(R.id.bnv_navigation_bar)
    lateinit var bnvNavigationBar: BottomNavigationView

    @BindView(R.id.fcv_inventory_container)
    lateinit var navigationView: FragmentContainerView

    @BindView(R.id.root)
    lateinit var clCheckSession: RelativeLayout

    @BindView(R.id.iv_logo)
    lateinit var ivLogo: ImageView

    @BindView(R.id.fcv_container)
    lateinit var fcvContainer: FragmentContainerView

    override val viewModel by viewModel<MainViewModel>()

    private val expirationHelper: ExpirationHelper = KoinJavaComponent.get(ExpirationHelper::class.java)

    override fun getLayoutId(): Int {
        return R.layout.activity_new_main
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent?.action == Intent.ACTION_VIEW) {
            viewModel.openAppFromLink(intent?.data)
        }
        // Posted sticky so a subscriber registering after this point still receives it;
        // onSyncSystemMessages removes it once handled.
        SchoolFoxApplication.getEventBus()
            .postSticky(SyncSystemMessagesEvent(true))

        initInventory()
        initViews()
        initViewModel()
        // The launch intent goes through the same extras handling as intents delivered later, so
        // push extras on the first start are routed the same way as on a running activity.
        onNewIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the latest delivery;
        // otherwise it would still return the launch intent.
        setIntent(intent)
        // Link intents skip push parsing entirely.
        if (intent?.action == Intent.ACTION_VIEW) {
            viewModel.openAppFromLink(intent.data)
            return
        }
        val pushIntent = PushIntent(
            intent?.getParcelableExtra<MessagesParams>(MESSAGES_PARAMS),
            intent?.getParcelableExtra<DiscussionParams>(DISCUSSION_PARAMS_EXTRA),
            intent?.getStringExtra(CLASS_ID_EXTRA),
            intent?.getStringExtra(CHILD_ID_EXTRA),
            intent?.getBooleanExtra(CHECK_LOGIN_EXTRA, false) ?: false
        )
        viewModel.onNavigationChangesAfterPush(pushIntent)
    }

    private fun initInventory() {
        // The FragmentManager restores fragments after recreation, so the tag lookup stops a
        // second InventoryFragment being added on top.
        if (supportFragmentManager.findFragmentByTag(InventoryFragment::class.java.simpleName) == null) {
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.fcv_inventory_container,
                    InventoryFragment.newInstance(),
                    InventoryFragment::class.java.simpleName
                )
                .commit()
        }
    }

    private fun initViews() {
        bnvNavigationBar.setOnNavigationItemSelectedListener { navigationItem ->
            val tab = when (navigationItem.itemId) {
                R.id.tab_checklists -> MainViewModel.TAB.CHECKLISTS
                R.id.tab_discussions -> MainViewModel.TAB.DISCUSSIONS
                R.id.tab_fox_drive -> MainViewModel.TAB.FOX_DRIVE
                R.id.tab_messages -> MainViewModel.TAB.MESSAGES
                R.id.tab_apps -> MainViewModel.TAB.APPS
                else -> null
            }
            tab?.let { viewModel.onNavigationItemSelected(it) }
            // Returning true marks the item selected even when its id maps to no tab.
            true
        }
    }

    private fun initViewModel() = viewModel.run {
        navigationType.observe(this@MainActivity) { navigationType ->
            bnvNavigationBar.menu.clear()
            val navigationId = when (navigationType) {
                BottomNavigationType.Class -> R.menu.menu_class_navigation
                BottomNavigationType.ChildClass -> R.menu.menu_child_class_navigation
                BottomNavigationType.TeamClass -> R.menu.menu_team_class_navigation
            }
            bnvNavigationBar.inflateMenu(navigationId)
            // Runs after the menu is inflated, so the tab fragments match the items now shown.
            instantiateNeededFragments(navigationType)
        }
        currentTab.observe(this@MainActivity) { tab ->
            val tabId = tab.getTabId()
            // Setting selectedItemId fires the item listener, which calls back into the view
            // model; the check skips that round trip when the bar already matches.
            if (tabId != bnvNavigationBar.selectedItemId) {
                bnvNavigationBar.selectedItemId = tabId
            }
            // Fragments that were never added are skipped here, so the tab's fragment must exist
            // by now; instantiateNeededFragments commits synchronously for that reason.
            showFragmentTab(tab)
        }
        isNewItem().observe(this@MainActivity) { isNewItem ->
            SchoolFoxApplication.getEventBus()
                .postSticky(SyncSystemMessagesEvent(true))
            viewModel.onNavigationChangesCommitted(isNewItem)
        }
        openDrawerAction.observe(this@MainActivity) {
            drawerLayout.openDrawer(navigationView)
        }
        onFeatureDisabledAction.observe(this@MainActivity) { pair ->
            val (intent, requestCode) = ReadOnlyPlusFeatureHelper.getIntent(
                this@MainActivity,
                pair.first
            )
            startActivityForResult(intent, requestCode)
            overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            // Moves the bar to the tab in pair.second, so the disabled feature's tab does not stay
            // selected behind the launched screen. Posted: when the check ends within the bar's own
            // item listener, the bar would select the tapped item after this returns.
            bnvNavigationBar.post { bnvNavigationBar.selectedItemId = pair.second.getTabId() }
        }
        systemMessagesIntents.observe(this@MainActivity) { systemMessagesIntents ->
            if (systemMessagesIntents.isNotEmpty()) {
                // All intents start in one call; an empty list starts nothing.
                startActivities(systemMessagesIntents.toTypedArray())
                overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
            }
        }
        updateUnreadDiscussion.observe(this@MainActivity) { updateUnreadDiscussion ->
            if (updateUnreadDiscussion) {
                SchoolFoxApplication.getEventBus().postSticky(ReloadInventoryEvent())
            }
        }
        updateUnreadMessages.observe(this@MainActivity) { updateUnreadMessages ->
            if (updateUnreadMessages) {
                SchoolFoxApplication.getEventBus().postSticky(ReloadInventoryEvent())
            }
        }
        showCheckSessionFragment.observe(this@MainActivity) { showCheckSessionFragment ->
            clCheckSession.isVisible = showCheckSessionFragment
            bnvNavigationBar.isVisible = !showCheckSessionFragment
            ivLogo.isVisible = showCheckSessionFragment
            fcvContainer.isGone = showCheckSessionFragment
        }
        emailLink.observe(this@MainActivity) { uri ->
            val packageName: String? = CustomTabsHelper.getPackageNameToUse(this@MainActivity)
            // With no Custom Tabs capable browser, the app falls back to a plain VIEW intent.
            if (packageName == null) {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (intent.resolveActivity(packageManager) == null) {
                    DialogUtils.createAndShowDialog(
                        this@MainActivity,
                        getString(R.string.please_install_web_browser),
                        getString(R.string.oops),
                        DialogUtils.NeutralButtonListener { finish() },
                        false
                    )
                } else {
                    startActivity(intent)
                }
            } else {
                val params = CustomTabColorSchemeParams.Builder()
                    .setNavigationBarDividerColor(
                        color(
                            R.color.colorBasicMidBluishGrey
                        )
                    )
                    .setToolbarColor(color(R.color.colorBasicWhite))
                    .build()
                val customTabsIntent =
                    CustomTabsIntent.Builder().setDefaultColorSchemeParams(params).build()
                // Pinning the package makes the tab open in the browser CustomTabsHelper chose
                // rather than showing a chooser.
                customTabsIntent.intent.setPackage(packageName)
                customTabsIntent.launchUrl(this@MainActivity, uri)
                finish()
            }
        }
        openInventoryScreenAction.observe(this@MainActivity) {
            InventoryActivity_.intent(this@MainActivity)
                .flags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                .start()
        }
        showActivateAppsHint.observe(this@MainActivity) {
            showAppsHint()
        }
    }

    /**
     * This is the inverse of the mapping in initViews; both must change together when a tab is
     * added.
     */
    private fun MainViewModel.TAB.getTabId(): Int = when (this) {
        MainViewModel.TAB.CHECKLISTS -> R.id.tab_checklists
        MainViewModel.TAB.DISCUSSIONS -> R.id.tab_discussions
        MainViewModel.TAB.FOX_DRIVE -> R.id.tab_fox_drive
        MainViewModel.TAB.MESSAGES -> R.id.tab_messages
        MainViewModel.TAB.APPS -> R.id.tab_apps
    }

    /**
     * All five fragments are shown or hidden in one transaction, so at most the selected one is
     * visible. Fragments absent for the current navigation type are skipped.
     */
    private fun showFragmentTab(tab: MainViewModel.TAB) {
        val transaction = supportFragmentManager.beginTransaction()

        supportFragmentManager.findFragmentByTag(FoxDriveMainFolderFragment::class.java.simpleName)?.run {
            transaction.showOrHide(
                this,
                tab == MainViewModel.TAB.FOX_DRIVE
            )
        }

        supportFragmentManager.findFragmentByTag(MessagesFragment::class.java.simpleName)?.run {
            transaction.showOrHide(
                this,
                tab == MainViewModel.TAB.MESSAGES
            )
        }

        supportFragmentManager.findFragmentByTag(PupilsCheckListsFragment::class.java.simpleName)
            ?.run {
                transaction.showOrHide(
                    this,
                    tab == MainViewModel.TAB.CHECKLISTS
                )
            }

        supportFragmentManager.findFragmentByTag(DiscussionsListFragment::class.java.simpleName)
            ?.run {
                transaction.showOrHide(this, tab == MainViewModel.TAB.DISCUSSIONS)
            }

        supportFragmentManager.findFragmentByTag(ActivatedAppsFragment::class.java.simpleName)?.run {
            transaction.showOrHide(this, tab == MainViewModel.TAB.APPS)
        }

        transaction
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .commit()

        if (tab == MainViewModel.TAB.MESSAGES)
            trackingClient.trackEvent(TrackingEvent.Screen.MESSAGES_LIST)
    }

    /**
     * Each section is idempotent: an enabled fragment is added hidden only if its tag is missing,
     * and a disabled one is removed if present. Calling this again with the same type changes
     * nothing.
     */
    private fun instantiateNeededFragments(navigationType: BottomNavigationType) {
        val transaction = supportFragmentManager.beginTransaction()

        val foxDrive =
            supportFragmentManager.findFragmentByTag(FoxDriveMainFolderFragment::class.java.simpleName)
        if (navigationType.discussionsEnabled) {
            if (foxDrive == null) {
                transaction.addAndHide(
                    R.id.fcv_container,
                    FoxDriveMainFolderFragment.newInstance(),
                    FoxDriveMainFolderFragment::class.java.simpleName
                )
            }
        } else {
            if (foxDrive != null) {
                transaction.remove(foxDrive)
            }
        }

        val messages =
            supportFragmentManager.findFragmentByTag(MessagesFragment::class.java.simpleName)
        if (navigationType.messagesEnabled) {
            if (messages == null) {
                transaction.addAndHide(
                    R.id.fcv_container,
                    MessagesFragment.newInstance(),
                    MessagesFragment::class.java.simpleName
                )
            }
        } else {
            if (messages != null) {
                transaction.remove(messages)
            }
        }

        val checklists =
            supportFragmentManager.findFragmentByTag(PupilsCheckListsFragment::class.java.simpleName)
        if (navigationType.checklistsEnabled) {
            if (checklists == null) {
                transaction.addAndHide(
                    R.id.fcv_container,
                    PupilsCheckListsFragment.newInstance(),
                    PupilsCheckListsFragment::class.java.simpleName
                )
            }
        } else {
            if (checklists != null) {
                transaction.remove(checklists)
            }
        }

        val discussions =
            supportFragmentManager.findFragmentByTag(DiscussionsListFragment::class.java.simpleName)
        if (navigationType.discussionsEnabled) {
            if (discussions == null) {
                transaction.addAndHide(
                    R.id.fcv_container,
                    DiscussionsListFragment.newInstance(),
                    DiscussionsListFragment::class.java.simpleName
                )
            }
        } else {
            if (discussions != null) {
                transaction.remove(discussions)
            }
        }

        val apps =
            supportFragmentManager.findFragmentByTag(ActivatedAppsFragment::class.java.simpleName)
        if (navigationType.appsEnabled) {
            if (apps == null) {
                transaction.addAndHide(
                    R.id.fcv_container,
                    ActivatedAppsFragment.newInstance(),
                    ActivatedAppsFragment::class.java.simpleName
                )
            }
        } else {
            if (apps != null) {
                transaction.remove(apps)
            }
        }

        // commitNow applies the changes before returning, so tag lookups in showFragmentTab see
        // them. runOnCommit reports the committed type to the view model after the fragments are
        // in place.
        transaction
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .runOnCommit {
                viewModel.onNavigationChangesCommitted(navigationType)
            }.commitNow()
    }

    /**
     * The red badge on the messages tab mirrors the flag, and the view model is given the same
     * value.
     */
    fun onUnreadMessagesChanged(hasUnreadMessages: Boolean) {
        val color = color(R.color.colorNotificationsRed)
        if (hasUnreadMessages) {
            bnvNavigationBar.getOrCreateBadge(R.id.tab_messages).backgroundColor = color
        } else {
            bnvNavigationBar.removeBadge(R.id.tab_messages)
        }
        viewModel.setUnreadMessagesStatus(hasUnreadMessages)
    }

    fun onUnreadDiscussionChanged(hasUnreadDiscussion: Boolean) {
        val color = color(R.color.colorNotificationsRed)
        if (hasUnreadDiscussion) {
            bnvNavigationBar.getOrCreateBadge(R.id.tab_discussions).backgroundColor = color
        } else {
            bnvNavigationBar.removeBadge(R.id.tab_discussions)
        }
        viewModel.setUnreadDiscussionsStatus(hasUnreadDiscussion)
    }

    fun showAppsHint() {
        // The tab's size and screen position are only valid after layout, so the hint waits for
        // the next global layout pass.
        bnvNavigationBar.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the hint is started at most once per showAppsHint call.
                bnvNavigationBar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                bnvNavigationBar.findViewById<View>(R.id.tab_apps)?.let {
                    // Filled as x at index 0 and y at index 1 by getLocationOnScreen.
                    val viewPosition = IntArray(2)
                    it.getLocationOnScreen(viewPosition)
                    val viewCoordinate = BaseShowHintActivity.ViewCoordinate(
                        it.measuredHeight,
                        it.measuredWidth,
                        viewPosition[0],
                        viewPosition[1]
                    )
                    startActivity(HintActivateAppsActivity.getIntent(viewCoordinate, this@MainActivity))
                }
                // Marked as shown even when the apps tab view is not found.
                viewModel.setHintShow()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // The listener is registered only between onResume and onPause, so expiration screens are
        // started only while this activity is in the foreground.
        expirationHelper.registerListener(this)
        viewModel.showActivateAppsHint()
    }

    override fun onPause() {
        super.onPause()
        expirationHelper.unregisterListener()
    }

    override fun onBackPressed() {
        // Back closes an open drawer first and only leaves the activity when the drawer is closed.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView, true)
        } else {
            super.onBackPressed()
        }
    }

    override fun showExpirationScreen(screenData: ExpirationScreen) {
        startActivity(ExpirationHelper.getIntent(this, screenData))
    }

    override fun onNavigate(
        classId: String?,
        pupilId: String?,
        inventoryId: String?,
        hasUnreadMessages: Boolean,
        hasUnreadDiscussion: Boolean
    ) {
        // Choosing an entry in the drawer closes it and switches to the messages tab with the
        // entry's unread flags.
        drawerLayout.closeDrawer(navigationView, true)
        viewModel.setCurrentUnreadStatus(hasUnreadMessages, hasUnreadDiscussion)
        viewModel.changeMessagesTab()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSyncPupilOrClass(event: ReloadClassOrChildFragmentEvent) {
        // Removing the sticky event means it is handled once and not delivered again when a
        // subscriber registers later.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
        viewModel.syncPupilOrClass(event.id)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSyncSystemMessages(event: SyncSystemMessagesEvent) {
        // Removing the sticky event here consumes both the post from onCreate and the post from
        // the isNewItem observer.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
        viewModel.syncSystemMessages(event.isReload)
    }
}
