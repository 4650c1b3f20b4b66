/*
 * Hosts the current class screen next to a navigation drawer. init stores the class and pupil ids,
 * sets up the toolbar, replaces any pending SyncUsersWorker, puts the InventoryFragment in the
 * drawer and shows the main fragment. setCurrentFragment uses classId and childId to choose a
 * team, class or child fragment and set the active role. It then replaces the main container's
 * content and resets the one-shot extras. New intents and drawer navigation pass fresh ids into
 * it; drawer navigation waits until the drawer has closed.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.entities.Inventory;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.ExpirationHelper;
import com.eldatro.schoolfox.data.workers.SyncUsersWorker;
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen;
import com.eldatro.schoolfox.presentation.screen.inventory.InventoryFragment;
import com.eldatro.schoolfox.presentation.screen.teamclass.TeamClassFragment;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.fragments.ChildClassFragment;
import com.eldatro.schoolfox.ui.fragments.ClassFragment;
import com.eldatro.schoolfox.ui.listeners.MainNavigationListener;

import java.util.concurrent.ExecutionException;

import org.koin.java.KoinJavaComponent;

public class MainActivity extends SystemMessagesHandlerActivity implements MainNavigationListener, ExpirationHelper.Listener {

    private static final String CURRENT_FRAGMENT_TAG = "current_fragment";

    protected Toolbar toolbar;

    protected DrawerLayout drawerLayout;

    protected FrameLayout navigationView;

    String classId, childId;

    String className = "";

    boolean checkLogin, needOpenAttendanceList;

    /**
     * The default tab is 2. cleanExtras resets it to 2 after every fragment swap.
     */
    int selectedTab = 2;

    String childName = "";

    String messageId;

    String instantMessageGroupId;

    DiscussionParams discussionParams;

    protected PersistenceFacade persistenceFacade;

    protected SettingsFacade settingsFacade;

    /**
     * onNavigate sets this flag and onDrawerClosed consumes it, so the fragment is replaced only
     * once the drawer has finished closing.
     */
    private boolean shouldSetNewFragment = false;

    private final ExpirationHelper expirationHelper = KoinJavaComponent.get(ExpirationHelper.class);


    void init() {
        settingsFacade.setCurrentClassId(classId);
        settingsFacade.setCurrentPupilId(childId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_burger_menu);

        // REPLACE cancels any pending or running work under this unique name, so each init leaves
        // exactly one queued sync.
        WorkManager.getInstance().
            enqueueUniqueWork("SyncUsersWorker", ExistingWorkPolicy.REPLACE, SyncUsersWorker.newWorker());

        initNavigationMenuFragment();
        setCurrentFragment();
        
        toolbar.setNavigationOnClickListener(view -> drawerLayout.openDrawer(navigationView));
        
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Only a close that follows onNavigate swaps the fragment. A close from the back
                // button or a swipe leaves the screen unchanged.
                if (shouldSetNewFragment) {
                    setCurrentFragment();
                    shouldSetNewFragment = false;
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added in onResume and removed in onPause, so the helper holds this
        // activity only while it is resumed.
        expirationHelper.registerListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        expirationHelper.unregisterListener();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents with both extras take the parent path, and intents with only classId take the
        // teacher path. Intents without classId change nothing.
        if (intent.hasExtra("classId") && intent.hasExtra("childId")) {
            handleChildClassIntent(intent);
        } else if (intent.hasExtra("classId")) {
            handleClassIntent(intent);
        }
    }

    private void handleClassIntent(Intent intent) {
        setIntent(intent);

        classId = intent.getStringExtra("classId");
        // On this path the childId extra is absent, so getStringExtra returns null and childId is
        // cleared. That forces the teacher branch in setCurrentFragment.
        childId = intent.getStringExtra("childId");
        className = intent.getStringExtra("className");
        messageId = intent.getStringExtra("messageId");
        needOpenAttendanceList = intent.getBooleanExtra("needOpenAttendanceList", false);
        instantMessageGroupId = intent.getStringExtra("instantMessageGroupId");

        // Without the extra, selectedTab keeps its current value, which is 2 after any earlier
        // cleanExtras.
        if (intent.hasExtra("selectedTab")) {
            selectedTab = intent.getIntExtra("selectedTab", 2);
        }

        setCurrentFragment();
    }

    private void handleChildClassIntent(Intent intent) {
        setIntent(intent);
        childId = intent.getStringExtra("childId");
        classId = intent.getStringExtra("classId");
        childName = intent.getStringExtra("childName");
        messageId = intent.getStringExtra("messageId");
        instantMessageGroupId = intent.getStringExtra("instantMessageGroupId");
        // Only this path reads discussionParams. The class path passes the current field, which is
        // null after cleanExtras.
        discussionParams = intent.getParcelableExtra("discussionParams");

        if (intent.hasExtra("selectedTab")) {
            selectedTab = intent.getIntExtra("selectedTab", 2);
        }

        setCurrentFragment();
    }

    protected void setCurrentFragment() {
        // The ids are saved before the empty check, so an empty classId is still stored.
        settingsFacade.setCurrentClassId(classId);
        settingsFacade.setCurrentPupilId(childId);

        // With no classId, no fragment is shown and the extras stay uncleaned.
        if (TextUtils.isEmpty(classId)) return;

        Fragment fragment;
        // For example, classId "c1" with an empty childId gives the teacher path, and the
        // inventory id becomes "c1". Adding childId "p1" gives the parent path, and the inventory
        // id becomes "p1".
        if (TextUtils.isEmpty(childId)) {
            settingsFacade.setCurrentInventoryId(classId);

            Inventory inventory = null;
            SchoolClasses schoolClasses = null;
            // If either lookup throws, the stack trace is printed and the value it was fetching
            // stays null. A null value counts as not a team class, so ClassFragment is shown
            // unless the other lookup reports a team class.
            try {
                inventory = persistenceFacade.getInventory(classId);
                schoolClasses = persistenceFacade.getSchoolClassById(classId);
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
            boolean teamMode = inventory != null && inventory.isTeamClass();
            boolean isTeamClass = schoolClasses != null && schoolClasses.isTeamClass();
            settingsFacade.setActiveRole(RoleType.TEACHER);
            if (teamMode || isTeamClass) {
                fragment = TeamClassFragment.Companion.getInstance(checkLogin, discussionParams);
            } else {
                fragment = ClassFragment.newInstance(classId, className, checkLogin, messageId, needOpenAttendanceList, selectedTab, instantMessageGroupId, discussionParams);
            }
        } else {
            settingsFacade.setCurrentInventoryId(childId);
            settingsFacade.setActiveRole(RoleType.PARENT);

            fragment = ChildClassFragment.newInstance(childId, classId, checkLogin, messageId, selectedTab, instantMessageGroupId, discussionParams);
        }
        // Needed when this runs from a new intent while the drawer is open. After drawer
        // navigation the drawer is already closed.
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        }

        commitFragment(fragment);

        // Clearing the extras after the commit makes messageId, the attendance flag, the tab and
        // the discussion params apply only once. The intent also loses classId and childId, so
        // later rebuilds take those two from the fields.
        cleanExtras();
    }

    private void cleanExtras() {
        getIntent().replaceExtras(new Bundle());
        checkLogin = false;
        needOpenAttendanceList = false;
        selectedTab = 2;
        messageId = null;
        instantMessageGroupId = null;
        discussionParams = null;
    }

    protected void commitFragment(Fragment fragment) {
        if (fragment != null) {
            // replace with a fixed tag keeps one main fragment in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment, CURRENT_FRAGMENT_TAG).commit();
        }
    }

    protected void initNavigationMenuFragment() {
        // Looking up the tag first avoids adding a second drawer fragment when the fragment
        // manager has already restored one after the activity is recreated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("InventoryFragment");
        if (fragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.navigation_container, InventoryFragment.Companion.newInstance(), "InventoryFragment").commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(navigationView)) {
            drawerLayout.closeDrawer(navigationView);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onNavigate(String classId, String childId, String className) {
        // The current intent's extras are changed in place. The actual fragment swap happens in
        // onDrawerClosed because shouldSetNewFragment is set.
        Intent intent = getIntent();
        intent.putExtra("classId", classId);
        intent.putExtra("childId", childId);
        setIntent(getIntent());
        shouldSetNewFragment = true;
        drawerLayout.closeDrawer(navigationView, true);
    }

    @Override
    public void showExpirationScreen(ExpirationScreen screenType) {
        startActivity(ExpirationHelper.Companion.getIntent(this, screenType));
    }
}
