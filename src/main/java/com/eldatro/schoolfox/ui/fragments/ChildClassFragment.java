package com.eldatro.schoolfox.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadClassOrChildFragmentEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.data.loaders.SyncPupilsLoader;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.presentation.screen.childclassinfo.ChildClassInfoFragment;
import com.eldatro.schoolfox.presentation.screen.discussions.list.DiscussionsListFragment;
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main.FoxDriveMainFolderFragment;
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.CreateMessageActivity_;
import com.eldatro.schoolfox.ui.activities.TabFragmentVisibilityListener;
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter;
import com.eldatro.schoolfox.ui.listeners.UnreadDiscussionsListener;
import com.eldatro.schoolfox.ui.listeners.UnreadInfoListener;

import java.util.Arrays;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * Parent-role screen for one child in one class. It has four tabs (FoxDrive, class info, messages,
 * discussions), a create button that depends on whether the class is Plus, and a loader that
 * refreshes the child's name in the title.
 */
public class ChildClassFragment extends TabsFragment implements TabFragmentVisibilityListener,
        UnreadInfoListener,
        ReadOnlyPlusFeatureHelper.CheckFeatureCallback,
        UnreadDiscussionsListener, LoaderManager.LoaderCallbacks<Pupils> {

    /**
     * These positions must match the order of addFragment calls in setupViewPager and the getTabAt
     * indices in setupTabIcons. Reordering one means reordering all three.
     */
    private static final int FOX_DRIVE_POSITION = 0;
    protected static final int CLASS_INFO_POSITION = 1;
    public static final int TAB_MESSAGES = 2;
    public static final int DISCUSSIONS_POSITION = 3;

    /**
     * Tabs whose content needs a Plus feature. Leaving the tab bar on one of these triggers a
     * feature check.
     */
    private static final List<Integer> PLUS_FEATURE_TABS = Arrays.asList(FOX_DRIVE_POSITION, DISCUSSIONS_POSITION);
    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper = KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

    PersistenceFacade persistenceFacade;

    SettingsFacade settingsFacade;

    String childId;

    String childName = "";

    String classId;

    boolean checkLogin;

    String messageId;

    String instantMessageGroupId;

    boolean isPlus;

    DiscussionParams discussionParams;

    /**
     * Messages is the default tab, used when newInstance does not pick one.
     */
    int selectedTab = TAB_MESSAGES;

    FloatingActionButton fabCreateMessage;

    FloatingActionMenu fabMenu;

    FloatingActionButton createAbsence;

    View blurView;

    View vColorBar;

    /**
     * The parent role is set first. With checkLogin, the session fragment is added and init is not
     * called here. Otherwise the screen is built at once.
     */
    protected void beforeInit() {
        settingsFacade.setActiveRole(RoleType.PARENT);
        if (checkLogin)
            addSessionFragment();
        else
            init();
    }

    @Override
    protected void initInUI() {
        // Skips setup if the fragment is no longer added, since init touches the activity and the
        // views.
        if (!isAdded()) return;
        init();
    }

    @Override
    protected void init() {
        // Current class and pupil are stored before super.init, so tab fragments created there can
        // read them.
        settingsFacade.setCurrentClassId(classId);
        settingsFacade.setCurrentPupilId(childId);

        SchoolClasses classItem = persistenceFacade.getClassById(classId);
        // A class missing from persistence counts as not Plus, so only the single create-message
        // button is shown.
        isPlus = classItem != null && (classItem.isPlus() || classItem.isPlusDemo());

        // Fallback types, used when neither the class nor the pupil is found.
        OrganizationEmployeesType organizationEmployeesType = OrganizationEmployeesType.TEACHERS;
        OrganizationParticipantsType organizationParticipantsType = OrganizationParticipantsType.PARENTS_OF_CHILDREN;
        Pupils pupil = persistenceFacade.getPupilById(childId);
        if (pupil != null)
            childName = pupil.getFullName();
        if (classItem != null) {
            organizationEmployeesType = classItem.getOrganizationEmployeesType();
            organizationParticipantsType = classItem.getOrganizationParticipantsType();
            // A color code that cannot be parsed hides the bar instead of aborting init.
            try {
                vColorBar.setVisibility(View.VISIBLE);
                vColorBar.setBackgroundColor(Color.parseColor(classItem.getColorCode()));
            } catch (Exception e) {
                vColorBar.setVisibility(View.GONE);
            }
        }
        else if (pupil != null) {
            organizationEmployeesType = pupil.getOrganizationEmployeesType();
            organizationParticipantsType = pupil.getOrganizationParticipantsType();
        }

        // Written before super.init so the tab fragments see the types for this class or pupil.
        settingsFacade.setOrganizationEmployeesType(organizationEmployeesType);
        settingsFacade.setOrganizationParticipantsType(organizationParticipantsType);

        // super.init builds the pager and tabs. initFabMenu and setCurrentItem below depend on
        // them.
        super.init();
        initFabMenu();
        removeSessionFragment();
        toolbar.setTitle(childName);
        getActivity().setTitle(childName);
        tabsPager.setCurrentItem(selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            onClickDelayed(() -> startActivityForResult(PupilProfileActivity.Companion.newIntent(requireContext(), childId, childName),
                                                        932));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupViewPager(ViewPager viewPager) {
        final ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // A limit of 4 keeps all four pages alive, so switching tabs never recreates them.
        viewPager.setOffscreenPageLimit(4);
        adapter.addFragment(FoxDriveMainFolderFragment.Companion.getInstance(), "");
        adapter.addFragment(ChildClassInfoFragment.Companion.getInstance(), "");
        adapter.addFragment(MessagesFragment.getInstance(classId, childId, messageId, false, instantMessageGroupId), "");
        adapter.addFragment(DiscussionsListFragment.Companion.newInstance(discussionParams), "");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Only the page at the selected position contributes options-menu items. The others
            // are switched off and the menu is rebuilt.
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    final Fragment fragment = adapter.getItem(i);
                    if (i == position) {
                        fragment.setHasOptionsMenu(true);
                    } else {
                        fragment.setHasOptionsMenu(false);
                    }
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
        if (position == TAB_MESSAGES) {
            trackingClient.trackEvent(TrackingEvent.Screen.MESSAGES_LIST);
        }
    }

    @Override
    protected void handleTabOpening(int position) {
        // On the messages tab, Plus classes get the menu with message and absence entries, and
        // other classes get the single button. Every other tab shows neither.
        if (position == TAB_MESSAGES) {
            fabMenu.setVisibility(isPlus ? View.VISIBLE : View.GONE);
            fabCreateMessage.setVisibility(!isPlus ? View.VISIBLE : View.GONE);
        } else {
            fabMenu.setVisibility(View.GONE);
            fabCreateMessage.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setupTabIcons() {
        // Every icon starts tinted with the unselected tab color.
        int selectedColor = ContextCompat.getColor(requireContext(), R.color.unselected_tab_color);
        tabLayout.getTabAt(0).setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_folder, 0, selectedColor));
        tabLayout.getTabAt(1).setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_info, 0, selectedColor));
        // Only the messages and discussions tabs get the badge layout. setTabBadgeVisibility does
        // nothing for tabs without it.
        tabLayout.getTabAt(2).setCustomView(R.layout.layout_tab_icon_badge).setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_messages, 0, selectedColor));
        tabLayout.getTabAt(3).setCustomView(R.layout.layout_tab_icon_badge).setIcon(ContextExtensionsKt.getDrawable(requireContext(), R.drawable.ic_discussions, 0, selectedColor));

        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }

            // The feature check runs only when getSelectedTabPosition is a Plus tab. If the
            // feature is disabled, the pager is moved to the unselected tab's position and the
            // disabled-feature screen opens.
            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
                final int tabPosition = tabLayout.getSelectedTabPosition();
                if (!PLUS_FEATURE_TABS.contains(tabPosition)) return;

                readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                    @Override
                    public void onFeatureEnabled() {
                    }

                    @Override
                    public void onFeatureDisabled(final FeatureForClassData.Disabled disabled) {
                        // Posted so the page change runs after the current tab switch completes,
                        // not inside it.
                        handler.post(() -> getViewPager().setCurrentItem(tab.getPosition()));
                        ChildClassFragment.this.onFeatureDisabled(disabled);
                    }
                });
            }
        });
    }

    @Override
    public boolean isTabFragmentVisible(String tag) {
        // The adapter must be a ViewPagerAdapter. The tag is compared against the tab selected in
        // the tab layout.
        String itemTag = ((ViewPagerAdapter)getViewPager().getAdapter()).getItemTag(tabLayout.getSelectedTabPosition());
        return tag.equals(itemTag);
    }

    /**
     * Values are assigned to fields, not put into arguments. They survive recreation only through
     * the saved-state keys written in onSaveInstanceState.
     */
    public static ChildClassFragment newInstance(String childId, String classId, boolean checkLogin, String messageId, int selectedTab, String instantMessageGroupId, DiscussionParams discussionParams) {
        ChildClassFragment childClassFragment =  ChildClassFragment_.builder().build();
        childClassFragment.childId = childId;
        childClassFragment.classId = classId;
        childClassFragment.checkLogin = checkLogin;
        childClassFragment.messageId = messageId;
        childClassFragment.instantMessageGroupId = instantMessageGroupId;
        childClassFragment.discussionParams = discussionParams;
        childClassFragment.selectedTab = selectedTab;
        return childClassFragment;
    }

    /**
     * For Plus classes, the first tap on the menu button opens the menu and shows the blur. A
     * second tap closes it and composes a general message, and tapping the blur just closes it.
     * Non-Plus classes get one button that always composes a general message.
     */
    protected void initFabMenu() {
        fabMenu.setIconAnimated(false);

        fabCreateMessage.setVisibility(isPlus ? View.GONE : View.VISIBLE);
        fabMenu.setVisibility(isPlus ? View.VISIBLE : View.GONE);
        if (isPlus) {
            blurView.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClick() {
                    blurView.setVisibility(View.GONE);
                    fabMenu.close(true);
                }
            });

            fabMenu.setOnMenuButtonClickListener(new SafeClickListener() {
                @Override
                public void onClick() {
                    if (fabMenu.isOpened()) {
                        fabMenu.close(false);
                        blurView.setVisibility(View.GONE);
                        CreateMessageActivity_.intent(getContext())
                                .messageTemplate(MessageTemplate.UNDEFINED)
                                .start();
                    } else {
                        fabMenu.open(true);
                        blurView.setVisibility(View.VISIBLE);
                    }
                }
            });

            // The absence icon is rescaled to a fab_icon_size square. The cast requires ic_abcense
            // to resolve to a BitmapDrawable, otherwise ClassCastException is thrown.
            int size = (int)getResources().getDimension(R.dimen.fab_icon_size);
            Drawable d = getResources().getDrawable(R.drawable.ic_abcense);
            Bitmap b = ((BitmapDrawable)d).getBitmap();
            Bitmap bitmapResized = Bitmap.createScaledBitmap(b, size, size, true);
            d = new BitmapDrawable(getResources(), bitmapResized);

            createAbsence.setImageDrawable(d);

            createAbsence.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClick() {
                    fabMenu.close(false);
                    blurView.setVisibility(View.GONE);
                    CreateMessageActivity_.intent(getContext())
                            .messageTemplate(MessageTemplate.ABSENCE)
                            .start();
                }
            });
        } else {
            fabCreateMessage.setOnClickListener(new SafeClickListener() {
                @Override
                public void onClick() {
                    CreateMessageActivity_.intent(getContext())
                            .messageTemplate(MessageTemplate.UNDEFINED)
                            .start();
                }
            });
        }
    }

    @Override
    public void onUnreadDiscussionChanged(final boolean shouldShowBadge) {
        setTabBadgeVisibility(DISCUSSIONS_POSITION, shouldShowBadge);

        // Once the discussions are all read, inventory subscribers are asked to reload. The event
        // is sticky, so a subscriber that registers later still receives it.
        if (!shouldShowBadge) {
            SchoolFoxApplication.getEventBus().postSticky(new ReloadInventoryEvent());
        }
    }

    @Override
    public void onUnreadMessagesChanged(boolean isUnread) {
        setTabBadgeVisibility(TAB_MESSAGES, isUnread);
    }

    /**
     * Any missing step (no tab, no custom view, no badge view) leaves the badge untouched.
     */
    private void setTabBadgeVisibility(final int tabPosition, final boolean shouldShowBadge) {
        final TabLayout.Tab tab = tabLayout.getTabAt(tabPosition);
        if (tab == null) return;

        final View tabCustomView = tab.getCustomView();
        if (tabCustomView == null) return;

        final View ivBadge = tabCustomView.findViewById(R.id.iv_event_badge);
        if (ivBadge == null) return;

        ivBadge.setVisibility(shouldShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFeatureEnabled() {

    }

    @Override
    public void onFeatureDisabled(final FeatureForClassData.Disabled disabled) {
        // The helper supplies both the intent and the request code for the disabled-feature
        // screen.
        final Pair<Intent, Integer> intentIntegerPair = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), disabled);
        startActivityForResult(intentIntegerPair.getFirst(), intentIntegerPair.getSecond());
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    @Override
    public Loader<Pupils> onCreateLoader(int id, Bundle args) {
        // The loader id is ignored, and the child comes from childId.
        Loader<Pupils> pupilsLoader = new SyncPupilsLoader(getContext(), childId);
        return pupilsLoader;
    }

    @Override
    public void onLoadFinished(Loader<Pupils> loader, Pupils data) {
        // A null result leaves the title set in init.
        if (data != null) {
            toolbar.setTitle(data.getFullName());
            getActivity().setTitle(data.getFullName());
        }
    }

    @Override
    public void onLoaderReset(Loader<Pupils> loader) {

    }

    /**
     * Sticky, so a reload posted while unsubscribed is delivered on subscription. It is removed at
     * once so it triggers a single reload of the child's name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReloadClassEvent(ReloadClassOrChildFragmentEvent event) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        getLoaderManager().restartLoader(0, null, this);
    }
}
