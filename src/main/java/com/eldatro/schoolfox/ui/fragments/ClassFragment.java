package com.eldatro.schoolfox.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadClassOrChildFragmentEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.data.loaders.SyncSchoolClassesLoader;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.presentation.screen.discussions.list.DiscussionsListFragment;
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main.FoxDriveMainFolderFragment;
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageActivity;
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.PupilsAndAbsencesFragment;
import com.eldatro.schoolfox.presentation.screen.pupilschecklists.PupilsCheckListsFragment;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_;
import com.eldatro.schoolfox.ui.activities.CreateMessageActivity_;
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_;
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter;
import com.eldatro.schoolfox.ui.listeners.UnreadDiscussionsListener;
import com.eldatro.schoolfox.ui.listeners.UnreadInfoListener;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * Teacher view of one class: five tabs in a pager, a create menu shown only on the messages tab,
 * and a loader that refreshes the title when the class is synced again.
 */
public class ClassFragment extends TabsFragment
        implements ReadOnlyPlusFeatureHelper.CheckFeatureCallback,
        UnreadInfoListener, UnreadDiscussionsListener,
        LoaderManager.LoaderCallbacks<SchoolClasses> {

    public static final String TAG = "ClassFragment";

    /**
     * Tab positions must match the order in which setupViewPager adds the pages; the badge, icon,
     * tracking and menu logic all look tabs up by these numbers.
     */
    protected static final int FOX_DRIVE_POSITION = 0;
    protected static final int PUPILS_LIST_POSITION = 1;
    public static final int TAB_MESSAGES = 2;
    public static final int PUPILS_CHECKLISTS_POSITION = 3;
    public static final int DISCUSSIONS_POSITION = 4;
    /**
     * Tabs that need a plus-feature check when the user moves away from them.
     */
    private static final List<Integer> PLUS_FEATURE_TABS = Arrays.asList(
            FOX_DRIVE_POSITION, PUPILS_CHECKLISTS_POSITION, DISCUSSIONS_POSITION
    );

    @Inject
    RemoteFacade remoteFacade;
    @Inject
    PersistenceFacade persistenceFacade;
    @Inject
    SettingsFacade settingsFacade;

    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper = KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

    @FragmentArg
    String classId;
    /**
     * Defaults to empty so the toolbar title has a value when the class is not found locally.
     */
    @FragmentArg
    String className = "";
    @FragmentArg
    boolean checkLogin;
    @FragmentArg
    String messageId;
    @FragmentArg
    boolean needOpenAttendanceList;
    /**
     * Opens on the messages tab unless the caller asks for another position.
     */
    @FragmentArg
    int selectedTab = TAB_MESSAGES;
    @FragmentArg
    String instantMessageGroupId;
    @FragmentArg
    DiscussionParams discussionParams;

    String userId;

    @ViewById(R.id.v_color_bar)
    View vColorBar;
    @ViewById(R.id.fab_menu)
    FloatingActionMenu fabMenu;
    @ViewById(R.id.blur_view)
    View blurView;

    @ViewById(R.id.fab_emergency)
    FloatingActionButton createEmergency;
    @ViewById(R.id.fab_event)
    FloatingActionButton createEvent;
    @ViewById(R.id.fab_survey)
    FloatingActionButton createSurvey;
    @ViewById(R.id.fab_add_video)
    FloatingActionButton createVideoLesson;

    boolean isPlusClass;

    public static ClassFragment newInstance(
            String classId, String className, boolean checkLogin, String messageId,
            boolean needOpenAttendanceList, int selectedTab, String instantMessageGroupId,
            DiscussionParams discussionParams
    ) {

        ClassFragment f = ClassFragment_.builder().build();
        f.classId = classId;
        f.className = className;
        f.checkLogin = checkLogin;
        f.messageId = messageId;
        f.needOpenAttendanceList = needOpenAttendanceList;
        f.instantMessageGroupId = instantMessageGroupId;
        f.selectedTab = selectedTab;
        f.discussionParams = discussionParams;

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky, so a subscriber that registers after this fragment is created still gets the
        // sync request.
        SchoolFoxApplication.getEventBus().postSticky(new SyncSystemMessagesEvent(true));
    }

    /**
     * With checkLogin the session fragment is shown first and init runs later through initInUI;
     * otherwise setup runs right away.
     */
    protected void beforeInit() {
        settingsFacade.setActiveRole(RoleType.TEACHER);
        if (checkLogin)
            addSessionFragment();
        else
            init();
    }

    @Override
    protected void initInUI() {
        init();
    }

    @Override
    protected void init() {
        Users user = settingsFacade.getUser();
        userId = user != null ? user.getId() : "";

        settingsFacade.setCurrentClassId(classId);
        // A class screen has no selected pupil, so any pupil picked on an earlier screen is
        // cleared.
        settingsFacade.setCurrentPupilId(null);

        SchoolClasses aClass = persistenceFacade.getClassById(classId);
        // A class not found locally is treated as non-plus.
        isPlusClass = aClass != null && (aClass.isPlus() || aClass.isPlusDemo());
        if (aClass != null) {
            className = aClass.getName();
            settingsFacade.setOrganizationEmployeesType(aClass.getOrganizationEmployeesType());
            settingsFacade.setOrganizationParticipantsType(aClass.getOrganizationParticipantsType());
            // Color.parseColor throws on a null or unparseable code, and the bar may be unbound;
            // either case hides the bar instead of failing setup.
            try {
                vColorBar.setBackgroundColor(Color.parseColor(aClass.getColorCode()));
                vColorBar.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                if (vColorBar != null)
                    vColorBar.setVisibility(View.GONE);
            }
        }

        super.init();

        // After super.init the fragment may already be detached; the steps below need a context
        // and activity, so they are skipped.
        if (getContext() == null) {
            return;
        }

        initFabMenu();

        // remove session fragment
        removeSessionFragment();

        toolbar.setTitle(className);
        getActivity().setTitle(className);

        tabsPager.setCurrentItem(selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            // The returned result is forwarded to the child pages by onActivityResult.
            onClickDelayed(() ->
                    ClassSettingsActivity_.intent(this)
                            .classId(classId)
                            .className_(className)
                            .startForResult(31324));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(FoxDriveMainFolderFragment.Companion.getInstance(), "");
        adapter.addFragment(PupilsAndAbsencesFragment.Companion.newInstance(), "");
        adapter.addFragment(MessagesFragment.getInstance(classId, null, messageId, needOpenAttendanceList, instantMessageGroupId), "");
        adapter.addFragment(PupilsCheckListsFragment.Companion.getInstance(), "");
        adapter.addFragment(DiscussionsListFragment.Companion.newInstance(discussionParams), "");

        // A limit of 5 keeps all five pages alive, so switching tabs never destroys a page's
        // state.
        viewPager.setOffscreenPageLimit(5);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the visible page adds menu items; the menu is rebuilt after each page
                // change so items from the previous page disappear.
                for (int i = 0; i < adapter.getCount(); i++) {
                    adapter.getItem(i).setHasOptionsMenu(i == position);
                }
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        viewPager.setAdapter(adapter);
    }

    @Override
    protected void trackTabOpening(int position) {
        // Literal 1 and 2 are PUPILS_LIST_POSITION and TAB_MESSAGES; opening the other tabs is not
        // tracked.
        switch (position) {
            case 1:
                trackingClient.trackEvent(TrackingEvent.Screen.PUPILS_LIST);
                break;
            case 2:
                trackingClient.trackEvent(TrackingEvent.Screen.MESSAGES_LIST);
                break;
        }
    }

    @Override
    protected void handleTabOpening(int position) {
        if (position == TAB_MESSAGES) {
            fabMenu.setVisibility(View.VISIBLE);
        } else {
            fabMenu.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupTabIcons() {
        int color = ContextCompat.getColor(requireContext(), R.color.unselected_tab_color);
        tabLayout.getTabAt(FOX_DRIVE_POSITION).setIcon(ContextExtensionsKt.getDrawable(requireContext(),
                R.drawable.ic_folder, 0, color));
        // Only the discussions and messages tabs get the badge layout; setTabBadgeVisibility finds
        // no custom view on the others and does nothing.
        tabLayout.getTabAt(DISCUSSIONS_POSITION).setCustomView(R.layout.layout_tab_icon_badge)
                .setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_discussions, 0, color));
        tabLayout.getTabAt(PUPILS_CHECKLISTS_POSITION).setIcon(ContextExtensionsKt.getDrawable(requireContext(),
                R.drawable.ic_tab_checklist, 0, color));
        tabLayout.getTabAt(PUPILS_LIST_POSITION).setIcon(ContextExtensionsKt.getDrawable(requireContext(),
                R.drawable.ic_action_account_child, 0, color));
        tabLayout.getTabAt(TAB_MESSAGES).setCustomView(R.layout.layout_tab_icon_badge)
                .setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_messages, 0, color));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns early unless the selected position, read while the unselect is being
                // dispatched, is one of the plus-feature tabs.
                int currentTab = tabLayout.getSelectedTabPosition();
                if (!PLUS_FEATURE_TABS.contains(currentTab)) {
                    return;
                }
                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {

                    }

                    @Override
                    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                        // Posted so the pager moves back to the tab being left after the current
                        // selection change has finished, not in the middle of it.
                        handler.post(() -> getViewPager().setCurrentItem(tab.getPosition()));
                        ClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started here, such as 910 from the create menu, arrive at this
        // fragment, so they are passed to every added page; pages not yet added are skipped.
        ViewPagerAdapter adapter = (ViewPagerAdapter) tabsPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment item = adapter.getItem(i);
            if (item != null && item.isAdded()) {
                item.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    protected void initFabMenu() {
        // Without the bound menu view none of the buttons below exist.
        if (fabMenu == null) {
            return;
        }

        fabMenu.setIconAnimated(false);

        blurView.setOnClickListener(v -> {
            blurView.setVisibility(View.GONE);
            fabMenu.close(true);
        });

        fabMenu.setOnMenuButtonClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // A tap on the main button while the menu is open starts a generic message; the
                // first tap only opens the menu and shows the blur overlay.
                if (fabMenu.isOpened()) {
                    fabMenu.close(false);
                    blurView.setVisibility(View.GONE);
                    CreateMessageActivity_.intent(getContext()).messageTemplate(MessageTemplate.UNDEFINED).start();
                } else {
                    fabMenu.open(true);
                    blurView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Each icon is scaled to fab_icon_size; the casts require these three drawables to be
        // bitmaps, a vector drawable would throw ClassCastException.
        int dimension =
                (int) getResources().getDimension(R.dimen.fab_icon_size);
        Bitmap image = ((BitmapDrawable) getResources().getDrawable(R.drawable.danger)).getBitmap();
        Bitmap scaledImage =
                Bitmap.createScaledBitmap(image, dimension, dimension, true);
        BitmapDrawable bdButton = new BitmapDrawable(getResources(), scaledImage);

        createEmergency.setImageDrawable(bdButton);

        image = ((BitmapDrawable) getResources().getDrawable(R.drawable.event)).getBitmap();
        scaledImage =
                Bitmap.createScaledBitmap(image, dimension, dimension, true);
        bdButton = new BitmapDrawable(getResources(), scaledImage);

        createEvent.setImageDrawable(bdButton);

        image = ((BitmapDrawable) getResources().getDrawable(R.drawable.survey)).getBitmap();
        scaledImage =
                Bitmap.createScaledBitmap(image, dimension, dimension, true);
        bdButton = new BitmapDrawable(getResources(), scaledImage);

        createSurvey.setImageDrawable(bdButton);

        createEmergency.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // The menu and overlay are closed before the feature check, so they are gone
                // whether the editor or the disabled-feature screen opens.
                fabMenu.close(false);
                blurView.setVisibility(View.GONE);
                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {
                        CreateMessageActivity_.intent(getContext()).messageTemplate(MessageTemplate.EMERGENCY).start();
                    }

                    @Override
                    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                        ClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }
        });

        createEvent.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                fabMenu.close(false);
                blurView.setVisibility(View.GONE);
                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {
                        Intent intent = EditEventMessageActivity.Companion.newIntent(requireContext(), null, false);
                        startActivityForResult(intent, 910);
                    }

                    @Override
                    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                        ClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }
        });

        createSurvey.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                fabMenu.close(false);
                blurView.setVisibility(View.GONE);
                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {
                        FeatureOnlyForWebActivity_.intent(getContext()).feature(1).start();
                    }

                    @Override
                    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                        ClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }
        });

        createVideoLesson.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                fabMenu.close(false);
                blurView.setVisibility(View.GONE);
                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {
                        // Same editor as the event button; true as the last argument is the only
                        // difference.
                        Intent intent = EditEventMessageActivity.Companion.newIntent(requireContext(), null, true);
                        startActivityForResult(intent, 910);
                    }

                    @Override
                    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                        ClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }
        });
    }

    @Override
    public void onUnreadMessagesChanged(boolean hasUnread) {
        setTabBadgeVisibility(TAB_MESSAGES, hasUnread);
    }

    @Override
    public void onUnreadDiscussionChanged(boolean hasUnread) {
        setTabBadgeVisibility(DISCUSSIONS_POSITION, hasUnread);
        // A reload of the inventory is requested only once no discussion is unread.
        if (!hasUnread) {
            SchoolFoxApplication.getEventBus().postSticky(new ReloadInventoryEvent());
        }
    }

    /**
     * Quietly does nothing for tabs without a badge layout or before the tabs exist.
     */
    private void setTabBadgeVisibility(int position, boolean visible) {
        TabLayout.Tab eventTab = tabLayout.getTabAt(position);
        if (eventTab == null) return;
        View customView = eventTab.getCustomView();
        if (customView == null) return;
        View eventBadge = customView.findViewById(R.id.iv_event_badge);
        if (eventBadge == null) return;
        eventBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
        // The helper picks both the screen to open and its request code for the given disabled
        // state.
        Pair<Intent, Integer> intentData = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), disabled);
        startActivityForResult(intentData.getFirst(), intentData.getSecond());
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    @Override
    public void onFeatureEnabled() {

    }

    @Override
    public Loader<SchoolClasses> onCreateLoader(int id, Bundle args) {
        return new SyncSchoolClassesLoader(getContext(), classId);
    }

    @Override
    public void onLoadFinished(Loader<SchoolClasses> loader, SchoolClasses data) {
        // A null result leaves the current title unchanged.
        if (data != null) {
            toolbar.setTitle(data.getName());
            getActivity().setTitle(data.getName());
        }
    }

    @Override
    public void onLoaderReset(Loader<SchoolClasses> loader) {
    }

    /**
     * Sticky, so a reload posted while this fragment was not registered still runs once it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReloadClassEvent(ReloadClassOrChildFragmentEvent event) {
        // The event is removed first so it is not delivered again on the next registration.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        // Restarting loader 0 drops any earlier load and fetches the class again by classId.
        getLoaderManager().restartLoader(0, null, this);
    }
}
