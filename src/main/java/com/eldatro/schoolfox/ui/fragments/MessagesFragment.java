/*
 * Shows a class's messages in a list split into to-do, done and events tabs, loading them page by
 * page through the loader manager and merging in parent-teacher meeting data from two further
 * loaders. init wires the tabs, adapter and pagination listener, then starts the message loader
 * and the delayed meeting loaders. onLoadFinished decides whether a result replaces the list,
 * appends a page, patches one message or ends paging. Event bus events, swipe-to-refresh,
 * done/to-do actions and search results all lead back to restarting these loaders. isDataLoaded,
 * the meeting arrays and the pending interview ids are state shared by the empty view, the events
 * tab badge and the meeting panel.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkManager;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.MessageItem;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.entities.UnreadMessageInfo;
import com.eldatro.schoolfox.data.entities.UserCalender;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.MessageQuickFilter;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewEvent;
import com.eldatro.schoolfox.data.events.RefreshMeetingsEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.data.loaders.MessagesLoader;
import com.eldatro.schoolfox.data.loaders.OneTimeLoader;
import com.eldatro.schoolfox.data.loaders.ParentMessagesLoader;
import com.eldatro.schoolfox.data.loaders.ParentTeacherInterviewsLoader;
import com.eldatro.schoolfox.data.loaders.PupilBookMeetingsLoader;
import com.eldatro.schoolfox.data.loaders.PupilBookedMeetingSlotsLoader;
import com.eldatro.schoolfox.data.loaders.TeacherBookedMeetingSlotsLoader;
import com.eldatro.schoolfox.data.loaders.TeacherMessagesLoader;
import com.eldatro.schoolfox.data.workers.SyncMessageByIdWorker;
import com.eldatro.schoolfox.data.workers.SyncMessagesWorker;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.presentation.screen.meeting.videocall.MeetingVideoCallActivity;
import com.eldatro.schoolfox.settings.Hint;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.AttendanceActivity_;
import com.eldatro.schoolfox.ui.activities.BookMeetingsActivity_;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_;
import com.eldatro.schoolfox.ui.activities.SearchMessagesActivity_;
import com.eldatro.schoolfox.ui.activities.SignaturesActivity_;
import com.eldatro.schoolfox.ui.activities.TeacherSideInterviewActivity_;
import com.eldatro.schoolfox.ui.activities.hint.HintCreateEventActivity_;
import com.eldatro.schoolfox.ui.activities.hint.HintToolbarSettingsActivity_;
import com.eldatro.schoolfox.ui.adapters.CalendarAdapter;
import com.eldatro.schoolfox.ui.adapters.MessagesAdapter;
import com.eldatro.schoolfox.ui.adapters.base.WrapContentLinearLayoutManager;
import com.eldatro.schoolfox.ui.adapters.listeners.PaginationScrollListener;
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;
import com.eldatro.schoolfox.ui.listeners.UnreadInfoListener;
import com.eldatro.schoolfox.utils.CalendarUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.List;
import java.util.TimeZone;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.koin.java.KoinJavaComponent;

/**
 * Acts as the loader callback for the message list itself, while the meeting and booked-slot
 * loaders report to separate callback fields. The active role is read from settingsFacade on each
 * call rather than cached.
 */
public class MessagesFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks<MessagesLoader.MessagesList>,
        SwipeRefreshLayout.OnRefreshListener,
        TabLayout.OnTabSelectedListener,
        MessagesAdapter.ItemClickListener,
        ErrorHandler,
        ReadOnlyPlusFeatureHelper.CheckFeatureCallback {

    /**
     * Keys for the loader bundles built here. onCreateLoader treats a missing BUNDLE_WITH_SYNC as
     * true and a missing BUNDLE_MESSAGE_ID as null, and a missing BUNDLE_PAGE_NUMBER reads as -1,
     * which selects the unpaged path in onLoadFinished.
     */
    public static final String BUNDLE_USER_OR_PUPIL_ID = "bundle_user_or_pupil_id";
    public static final String BUNDLE_CLASS_ID = "bundle_class_id";
    public static final String BUNDLE_MESSAGE_ID = "bundle_message_id";
    /**
     * Sentinel message id: passed to getInstance, it makes initTabs select the events tab, and
     * init opens no detail screen.
     */
    public static final String EMPTY_MESSAGE_ID = "-1";
    public static final String BUNDLE_WITH_SYNC = "bundle_with_sync";
    public static final String BUNDLE_PAGE_NUMBER = "bundle_page_number";
    /**
     * Request code matched in onRequestPermissionsResult to resume the pending calendar export.
     */
    private static final int MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1;

    /**
     * Distinct ids let the message, meeting and booked-slot loaders run side by side. A targeted
     * reload of one message uses that id's hash instead of LOADER_ID_MESSAGES.
     */
    private static final int LOADER_ID_MESSAGES = 3000;
    private static final int LOADER_ID_PUPIL_MEETINGS = 3001;
    private static final int LOADER_ID_TEACHER_MEETINGS = 3002;
    private static final int LOADER_ID_BOOK_MEETINGS = 3003;

    protected RecyclerView messagesList;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected TabLayout tabLayout;
    protected ViewGroup emptyListLayout;
    protected ImageView emptyListIcon;
    protected TextView emptyListText;
    protected CardView cvCurrentFilter;
    protected TextView tvCurrentFilter;
    protected TextView tvMeetingHeader;
    protected ViewGroup vgParentTeacherMeeting;
    protected AppBarLayout appBarLayout;
    protected CollapsingToolbarLayout collapsingToolbarLayout;

    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;
    protected PersistenceFacade persistenceFacade;

    /**
     * Launch parameters assigned by getInstance. A non-empty childId marks the parent view and
     * selects ParentMessagesLoader in onCreateLoader.
     */
    protected String messageId;
    protected String classId;
    protected String childId;
    protected boolean needOpenAttendanceList;
    protected String instantMessageGroupId;

    protected String userId;
    /**
     * Set once nothing more is left to page in. Until then, filter results do not update the empty
     * view, and removing items near the end of the list triggers a reload.
     */
    protected boolean isDataLoaded;
    protected boolean showInterviews = true;
    /**
     * Start as empty arrays so getCountParentOrInterviews can read their length before the meeting
     * loaders have reported.
     */
    protected ParentTeacherMeetings[] parentTeacherMeetings = {};
    protected ParentTeacherInterviews[] parentTeacherInterviews = {};
    /**
     * Interview message ids waiting to be marked read the next time the events tab is selected. A
     * non-empty array keeps the events badge visible.
     */
    protected String[] teacherInterviewMessageIds = {};
    protected boolean isSessionDialogDisplayed = false;

    private LinearLayoutManager linearLayoutManager;
    private PaginationScrollListener paginationScrollListener;
    private MessagesAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Message held across the calendar permission request and exported once the grant arrives.
     */
    private Messages messages;
    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper =
            KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);
    private static final int FILTER_TODO = 0;
    private static final int FILTER_DONE = 1;
    private static final int FILTER_EVENTS = 2;

    /**
     * The values go straight into fields on the built instance instead of an arguments bundle;
     * init and the loaders read them later.
     */
    public static MessagesFragment getInstance(final String classId,
                                               final String childId,
                                               final String messageId,
                                               final boolean needOpenAttendanceList,
                                               final String instantMessageGroupId) {
        MessagesFragment messagesFragment = MessagesFragment_.builder().build();
        messagesFragment.classId = classId;
        messagesFragment.childId = childId;
        messagesFragment.messageId = messageId;
        messagesFragment.needOpenAttendanceList = needOpenAttendanceList;
        messagesFragment.instantMessageGroupId = instantMessageGroupId;
        return messagesFragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The event-creation hint is only considered here, after the settings hint has already
        // been shown.
        showHintsIfNeeded();
    }

    /**
     * Pins the collapsing toolbar: the NO_SCROLL flag together with a null behavior stops the app
     * bar from reacting to list scrolls. The early return skips the layout update when the flags
     * already read NO_SCROLL, since the data observer calls this after every change.
     */
    private void turnOffToolbarScrolling() {
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        boolean isScrollingTurnedOff = toolbarLayoutParams.getScrollFlags() == AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL;

        if (isScrollingTurnedOff) return;

        toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL);
        collapsingToolbarLayout.setLayoutParams(toolbarLayoutParams);
        appBarLayoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(appBarLayoutParams);
    }

    /**
     * Inverse of turnOffToolbarScrolling. The early return only matches the exact
     * SCROLL|ENTER_ALWAYS combination, so any other flag set is overwritten and a fresh
     * AppBarLayout.Behavior is attached.
     */
    private void turnOnToolbarScrolling() {
        AppBarLayout.LayoutParams toolbarLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        boolean isScrollingTurnedOn = toolbarLayoutParams.getScrollFlags() == (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);

        if (isScrollingTurnedOn) return;

        toolbarLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        collapsingToolbarLayout.setLayoutParams(toolbarLayoutParams);
        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(appBarLayoutParams);
    }

    /**
     * Lets the toolbar collapse only when the list overflows the screen. Example: 12 items with
     * the last fully visible index at 11 equals 12 - 1, so scrolling stays off; with index 7 it
     * turns on. An empty adapter always leaves it off. The isAdded guard matters because this runs
     * from posted runnables.
     */
    private void checkIsToolbarCanBeScrolled() {
        if (!isAdded()) {
            return;
        }

        boolean isLastItemCompletelyVisible = linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1;
        boolean canTurnOnScrolling = !isLastItemCompletelyVisible && adapter.getItemCount() != 0;

        if (canTurnOnScrolling) {
            turnOnToolbarScrolling();
        } else {
            turnOffToolbarScrolling();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 660 is the request code used when starting the search screen in onOptionsItemSelected. A
        // missing filter extra falls back to position 0.
        if (requestCode == 660 && data != null) {
            final int filter = data.getIntExtra("EXTRA_MESSAGES_FILTER", 0);

            updateFilterView(MessageQuickFilter.getFilterByPosition(filter));
            // The filter chip changes at once, while the adapter filter is applied 300 ms later
            // through the shared handler.
            handler.postDelayed(() -> changeMessagesFilter(MessageQuickFilter.getFilterByPosition(filter)), 300);
        } else if (requestCode == 910) {
            onRefresh();
        }
    }

    /**
     * A null filter clears the quick filter; filter(null) then reruns the adapter's filtering with
     * the current tab and quick filter.
     */
    private void changeMessagesFilter(final MessageQuickFilter filter) {
        this.adapter.setQuickFilter(filter);
        this.adapter.getFilter().filter(null);
    }

    /**
     * Order matters here: initAdapter must run before the loader starts because onCreateLoader
     * touches paginationScrollListener, and showProgress needs the adapter attached. A missing
     * user leaves userId empty, which the teacher booked-slot load then sends as its id.
     */
    void init() {
        final Users user = settingsFacade.getUser();
        userId = user != null ? user.getId() : "";

        progressDialog = DialogUtils.getProgressDialog(requireContext());

        initTabs();
        initAdapter();

        swipeRefreshLayout.setOnRefreshListener(this);

        // A real id opens that message's detail screen straight away, with sync. The events
        // sentinel was already handled in initTabs.
        if (messageId != null && !messageId.equalsIgnoreCase(EMPTY_MESSAGE_ID)) {
            openMessage(messageId, true, needOpenAttendanceList, instantMessageGroupId);
        }

        showProgress();

        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                tvMeetingHeader.setText(R.string.book_meeting);
                break;
            case TEACHER:
                tvMeetingHeader.setText(R.string.meeting);
                break;
        }

        // The first load asks for page 1 with sync, so onLoadFinished takes the paged path.
        final Bundle args = new Bundle();
        args.putBoolean(BUNDLE_WITH_SYNC, true);
        args.putInt(BUNDLE_PAGE_NUMBER, 1);

        // An IllegalStateException from the loader manager is swallowed, and the list stays as it
        // was.
        try {
            getLoaderManager().initLoader(LOADER_ID_MESSAGES, args, this);
        } catch (IllegalStateException e) {
            // ignored
        }

        // The meeting slot loaders start 1000 ms and 1200 ms later, so they do not compete with
        // the first message load.
        restartMeetingSlotsLoader(true);
        restartBookedMeetingSlotsLoader(true);
        refreshUnreadMessagesInfo();
        // SafeClickListener supplies the no-argument onClick used here.
        vgParentTeacherMeeting.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                onParentTeacherMeetingClick();
            }
        });
    }

    /**
     * Called with the next page number by the scroll listener and by onLoadFinished. On tabs 0 and
     * 1 the bundle carries the page and asks for sync only on page 1. On the events tab the bundle
     * stays empty, so the loader sees withSync true and page -1 and returns the unpaged list.
     */
    public void customLoadMoreDataFromApi(int offset) {
        if (!isAdded()) {
            return;
        }

        showProgress();

        final Bundle args = new Bundle();

        if (tabLayout.getSelectedTabPosition() < 2) {
            args.putInt(BUNDLE_PAGE_NUMBER, offset);
            args.putBoolean(BUNDLE_WITH_SYNC, offset == 1);
        }

        getLoaderManager().restartLoader(LOADER_ID_MESSAGES, args, this);
    }

    /**
     * The spinner is skipped when the adapter already holds 1 to 29 items. For example, 12 items
     * show nothing, while 0 items or 30 and more turn it on.
     */
    private void showProgress() {
        final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

        if (adapter == null) {
            return;
        }

        if (adapter.getItemCount() > 0 && adapter.getItemCount() < 30) {
            return;
        }

        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The reload is synced and targets the event's message. Removing the sticky event afterwards
     * stops the bus from delivering it again to a later subscriber.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetReloadMessageEvent(final ReloadMessageEvent event) {
        restartMessagesLoader(true, event.getMessageId());
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        refreshUnreadMessagesInfo();
    }

    /**
     * Ignores finishes for another class and, in the parent view, for another pupil, then reloads
     * just that message without sync.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSyncMessageByIdEvent(final SyncMessageByIdWorker.FinishEvent event) {
        if (!classId.equals(event.getClassId())) {
            return;
        }

        if (settingsFacade.isParent() && !settingsFacade.getCurrentPupilId().equals(event.getPupilId())) {
            return;
        }

        restartMessagesLoader(false, event.getMessageId());
        refreshUnreadMessagesInfo();
    }

    /**
     * Tab positions 0, 1 and 2 are to-do, done and events; MessagesAdapter.getFilterByPosition and
     * every position check in this class depend on this order. The first tab is selected when it
     * is added.
     */
    protected void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_todo), true);
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_done));
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_events));
        tabLayout.addOnTabSelectedListener(this);

        if (messageId != null && messageId.equalsIgnoreCase(EMPTY_MESSAGE_ID)) {
            tabLayout.getTabAt(2).select();
        }
    }

    /**
     * Builds the adapter and list wiring that the loaders depend on. The pagination listener is
     * created here but only attached in onLoadFinished, once a page leaves the list longer than
     * the screen. Toolbar scrolling starts off until the data observer finds that the list
     * overflows.
     */
    public void initAdapter() {
        adapter = new MessagesAdapter(requireContext(), this);
        linearLayoutManager = new WrapContentLinearLayoutManager(requireContext());
        messagesList.setLayoutManager(linearLayoutManager);
        messagesList.setAdapter(adapter);
        messagesList.addItemDecoration(
                new ExtendedDividerItemDecoration(
                        ContextCompat.getColor(requireContext(), R.color.grey_light3), 2.0F)
        );
        ((SimpleItemAnimator) messagesList.getItemAnimator()).setSupportsChangeAnimations(false);
        // The filter listener updates the empty view, and the data observer handles toolbar
        // scrolling and reloads after removals.
        adapter.setFilterListener(filterListener);
        adapter.registerAdapterDataObserver(listDataObserver);

        paginationScrollListener = new PaginationScrollListener((LinearLayoutManager) messagesList.getLayoutManager()) {

            @Override
            public void loadMoreItems(int offset) {
                customLoadMoreDataFromApi(offset);
            }
        };

        turnOffToolbarScrolling();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Sends the ordinal of the active quick filter, or -1 for none, so the search screen
            // can preselect it. Its result comes back through onActivityResult with request code
            // 660.
            final int savedFilter = adapter.getQuickFilter() != null ? adapter.getQuickFilter().ordinal() : -1;

            trackingClient.trackEvent(TrackingEvent.Action.SEARCH_MESSAGE);
            SearchMessagesActivity_.intent(this)
                    .classId(classId)
                    .pupilId(childId)
                    .currentFilter(savedFilter)
                    .startForResult(660);

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces the whole list and reapplies the current tab's filter. The refresh spinner is
     * stopped first, even if no adapter is attached.
     */
    protected void updateUI(final List<MessagesInfo> messages) {
        if (!isAdded()) {
            return;
        }

        swipeRefreshLayout.setRefreshing(false);

        final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

        if (adapter == null) {
            return;
        }

        adapter.setMessages(messages);
        adapter.setFilter(MessagesAdapter.getFilterByPosition(tabLayout.getSelectedTabPosition()));
        adapter.getFilter().filter(null);
    }

    protected void updateEmptyListView(final int count) {
        if (!isAdded()) {
            return;
        }

        // The empty view appears only when nothing matched, loading has finished and no quick
        // filter is set. On the events tab it also needs zero meetings or interviews, since the
        // meeting panel fills that tab otherwise.
        if (count == 0 && isDataLoaded && adapter.getQuickFilter() == null && (tabLayout.getSelectedTabPosition() != 2 || (tabLayout.getSelectedTabPosition() == 2 && getCountParentOrInterviews() == 0))) {
            int icon = 0;
            int text = 0;

            switch (tabLayout.getSelectedTabPosition()) {
                case 0:
                    icon = R.drawable.ic_empty_list_todo;
                    text = R.string.empty_messages_list_todo;
                    break;
                case 1:
                    icon = R.drawable.ic_empty_list_done;
                    text = R.string.empty_messages_list_done;
                    break;
                case 2:
                    icon = R.drawable.ic_empty_list_events;
                    text = R.string.empty_messages_list_event;
                    break;
            }

            emptyListIcon.setImageDrawable(getResources().getDrawable(icon));
            emptyListText.setText(getString(text));
            emptyListLayout.setVisibility(View.VISIBLE);
        } else {
            emptyListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The outcome goes to the shared callback field: success reloads that message, and failure
     * shows an error dialog.
     */
    protected void changeCompletedState(final Messages message,
                                        final boolean isDone) {
        remoteFacade.markMessageAsDone(message.getId(), isDone, callback);
    }

    /**
     * Closes the progress dialog opened by onMessageDone/onMessageTodo, picks the toast text from
     * isDone, then does a synced targeted reload of the message and refreshes the unread badges.
     */
    protected void doneMessageInUI(final RemoteFacade.MessageDoneResult result) {
        if (!isAdded()) {
            return;
        }

        hideProgressDialog();

        Toast.makeText(getActivity(),
                getString(result.isDone ? R.string.messages_moved_to_done : R.string.messages_moved_to_todo), Toast.LENGTH_LONG).show();
        restartMessagesLoader(true, result.messageId);
        refreshUnreadMessagesInfo();
    }

    /**
     * No page number is added, so onCreateLoader reads -1. onLoadFinished then patches a single
     * item for a non-null id, or takes the full-list path for null. A non-null id runs under its
     * hash as the loader id and leaves the main paging loader alone, while null restarts
     * LOADER_ID_MESSAGES itself.
     */
    private void restartMessagesLoader(final boolean withSync,
                                       final String messageId) {
        final Bundle args = new Bundle();
        args.putBoolean(BUNDLE_WITH_SYNC, withSync);
        args.putString(BUNDLE_MESSAGE_ID, messageId);

        try {
            getLoaderManager().restartLoader(messageId != null ? messageId.hashCode() : LOADER_ID_MESSAGES, args, this);
        } catch (IllegalStateException e) {
            // ignored
        }
    }

    /**
     * Teachers load parent-teacher interviews and other roles load pupil meetings, under separate
     * ids so meetingSlotsCallback can tell the results apart. The bundle is built before the
     * delay, and the posted restart swallows IllegalStateException just as init does.
     */
    private void restartMeetingSlotsLoader(final boolean withDelay) {
        final Bundle args = new Bundle();
        final int loaderId;

        args.putString(BUNDLE_CLASS_ID, classId);
        loaderId = settingsFacade.isTeacher() ? LOADER_ID_TEACHER_MEETINGS : LOADER_ID_PUPIL_MEETINGS;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getLoaderManager().restartLoader(loaderId, args, meetingSlotsCallback);
                } catch (IllegalStateException e) {
                    // ignored
                }
            }
        }, withDelay ? 1000 : 0);
    }

    /**
     * The booked-slot query is keyed by the child for parents and by the signed-in user for
     * teachers. Other roles load nothing.
     */
    private void restartBookedMeetingSlotsLoader(final boolean withDelay) {
        final Bundle args = new Bundle();
        final String id;

        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                id = childId;
                break;
            case TEACHER:
                id = userId;
                break;
            default:
                return;
        }

        args.putString(BUNDLE_USER_OR_PUPIL_ID, id);
        args.putString(BUNDLE_CLASS_ID, classId);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getLoaderManager().restartLoader(LOADER_ID_BOOK_MEETINGS, args, bookedMeetingSlotsCallback);
                } catch (IllegalStateException e) {
                    // ignored
                }
            }
        }, withDelay ? 1200 : 0);
    }

    /**
     * The to-do tab badge shows when either to-do unread flag is set, and the done tab badge shows
     * for unread instant done messages. The overall flag goes to the parent fragment only if it
     * implements UnreadInfoListener. Failures are ignored, leaving the badges as they were.
     */
    private void refreshUnreadMessagesInfo() {
        remoteFacade.getUnreadMessagesInfo(classId, childId, new FutureCallback<UnreadMessageInfo>() {
            @Override
            public void onSuccess(UnreadMessageInfo unreadMessageInfo) {
                if (!isAdded()) {
                    return;
                }

                setMessageIconAsVisible(0, unreadMessageInfo.isHasUnreadInstantMessagesTodo() || unreadMessageInfo.isHasUnreadMessagesTodo());
                setMessageIconAsVisible(1, unreadMessageInfo.isHasUnreadInstantMessagesDone());

                final Fragment fragment = getParentFragment();

                if (fragment instanceof UnreadInfoListener) {
                    ((UnreadInfoListener) fragment).onUnreadMessagesChanged(unreadMessageInfo.isHasUnreadMessages());
                }
            }

            @Override
            public void onFailure(Throwable t) {

            }

            // A missing tab, custom view or badge view skips the update without an error.
            private void setMessageIconAsVisible(int index, boolean visible) {
                final TabLayout.Tab tab = tabLayout.getTabAt(index);

                if (tab == null) {
                    return;
                }

                if (tab.getCustomView() == null) {
                    return;
                }

                final View badge = tab.getCustomView().findViewById(R.id.iv_event_badge);

                if (badge != null) {
                    badge.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is cleared before inflating so menu_list's items are not added on top of items
        // already present.
        menu.clear();
        inflater.inflate(R.menu.menu_list, menu);
        super.onCreateOptionsMenu(menu, inflater);

        // Called here because the settings hint anchors on a menu action view, which only exists
        // after the menu is inflated.
        showSettingsHintIfNeeded();
    }

    /**
     * Each new message load resets pagination to not-last-page and marks it as loading, so the
     * scroll listener holds back while this load runs.
     */
    @Override
    public Loader<MessagesLoader.MessagesList> onCreateLoader(final int id, final Bundle args) {
        paginationScrollListener.setLastPage(false);
        paginationScrollListener.setLoading(true);

        final boolean withSync = args != null && args.containsKey(BUNDLE_WITH_SYNC) ? args.getBoolean(BUNDLE_WITH_SYNC) : true;
        final String messageId = args != null && args.containsKey(BUNDLE_MESSAGE_ID) ? args.getString(BUNDLE_MESSAGE_ID) : null;
        // args is read here without a null check, while the two lines above allow a null bundle.
        // Every caller in this class passes a bundle.
        final int pageNumber = args.getInt(BUNDLE_PAGE_NUMBER, -1);

        Log.d(MessagesFragment.class.getSimpleName(), "withSync = " + withSync);

        // A non-empty childId means the parent view; every other case uses the teacher loader.
        if (!TextUtils.isEmpty(childId)) {
            return new ParentMessagesLoader(getContext(), withSync, messageId, pageNumber);
        }

        return new TeacherMessagesLoader(getContext(), withSync, messageId, pageNumber);
    }

    @Override
    public void onLoadFinished(final Loader<MessagesLoader.MessagesList> loader, final MessagesLoader.MessagesList data) {
        // The loading flag is cleared before the isAdded check so the scroll listener is released
        // even when the result is dropped.
        paginationScrollListener.setLoading(false);

        if (!isAdded()) {
            return;
        }

        // Each finished loader is destroyed, so the next restart under that id builds a new loader
        // instead of handing back old data.
        getLoaderManager().destroyLoader(loader.getId());

        if (data == null) {
            return;
        }

        final boolean isNeedToOpenMessage = !TextUtils.isEmpty(data.messageId);
        final List<MessagesInfo> messages = data.messages;

        // An empty synced result with nothing to open means there is no data at all: paging stops,
        // and the empty list is shown and filtered.
        if (!isNeedToOpenMessage && messages.isEmpty() && data.withSync) {
            isDataLoaded = true;

            messagesList.clearOnScrollListeners();
            updateUI(messages);
            hideProgress();

            return;
        }

        // Outside a single-message load, any result that is not exactly 30 items long ends paging:
        // scroll loads are detached and the spinner stops. For example, a page of 17 stops paging,
        // while a page of 30 leaves it open.
        if (!isNeedToOpenMessage && messages.size() != 30) {
            messagesList.clearOnScrollListeners();
            isDataLoaded = true;
            hideProgress();
        }

        final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

        if (adapter == null) {
            return;
        }

        // Single-message path: a targeted reload with no page number that returns zero or one item
        // patches that item in place instead of replacing the list. An empty return only reapplies
        // the filter.
        if (isNeedToOpenMessage && data.messages.size() <= 1 && data.pageNumber < 0) {
            if (!data.messages.isEmpty()) {
                adapter.changeMessage(data.messages.get(0));
            }

            adapter.setFilter(MessagesAdapter.getFilterByPosition(tabLayout.getSelectedTabPosition()));
            adapter.getFilter().filter(null);
        } else if (data.pageNumber >= 0) {
            // An empty page after page 1 marks the end of the data without touching the items
            // already shown.
            if (messages.isEmpty()) {
                isDataLoaded = true;
                messagesList.clearOnScrollListeners();

                return;
            }

            // Page 1 replaces the list and later pages are appended.
            if (data.pageNumber == 1) {
                adapter.setMessages(messages);
            } else {
                adapter.addMessages(messages);

            }
            adapter.setFilter(MessagesAdapter.getFilterByPosition(tabLayout.getSelectedTabPosition()));
            adapter.getFilter().filter(null);
            // After a 100 ms pause for layout, a list that does not yet fill the screen requests
            // the next page at once. Otherwise the scroll listener is reattached at this page.
            // Example: 30 items with last fully visible index 28 give 29 >= 29, so page 2 loads
            // immediately.
            handler.postDelayed(() -> {
                final int lastItemCompletelyVisible = ((LinearLayoutManager) messagesList.getLayoutManager()).findLastCompletelyVisibleItemPosition() + 1;

                if (lastItemCompletelyVisible >= adapter.getItemCount() - 1) {
                    customLoadMoreDataFromApi(data.pageNumber + 1);
                } else {
                    hideProgress();
                    messagesList.clearOnScrollListeners();
                    messagesList.addOnScrollListener(paginationScrollListener);
                    paginationScrollListener.setCurrentPage(data.pageNumber);
                    adapter.notifyDataSetChanged();
                }
            }, 100);
        } else {
            // Unpaged result, page -1 with no single message to patch, as from an events-tab load
            // or a background sync finish. It is marked as the last page and shown whole.
            paginationScrollListener.setLastPage(true);
            isDataLoaded = true;
            messagesList.clearOnScrollListeners();
            updateUI(data.messages);
        }
    }

    @Override
    public void onLoaderReset(final Loader<MessagesLoader.MessagesList> loader) {
    }

    /**
     * Hints are shown one at a time: the event hint waits until the settings hint has been
     * recorded as shown.
     */
    private void showHintsIfNeeded() {
        if (settingsFacade.isHintShown(Hint.TOOLBAR_SETTINGS)) {
            showCreatingEventHintIfNeeded();
        }
    }

    /**
     * Waits for a global layout pass so the settings action has a measured position on screen. The
     * listener removes itself on the first pass where the fragment is attached. If the action view
     * is missing then, no hint is shown, and the next menu creation tries again.
     */
    private void showSettingsHintIfNeeded() {
        if (settingsFacade.isHintShown(Hint.TOOLBAR_SETTINGS) || getActivity() == null) {
            return;
        }

        final Toolbar toolbar = getActivity().findViewById(R.id.toolbar);

        if (toolbar == null) {
            return;
        }

        final String message = getString(settingsFacade.isParent() ? R.string.hint_toolbar_settings_parent : R.string.hint_toolbar_settings_teacher);
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isAdded()) {
                    return;
                }

                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final View view = getActivity().findViewById(R.id.action_settings);

                if (view == null) {
                    return;
                }

                final int[] location = new int[2];

                view.getLocationOnScreen(location);
                // Marked as shown before the hint screen starts, so later menu creations skip it.
                settingsFacade.setHintShown(Hint.TOOLBAR_SETTINGS);

                HintToolbarSettingsActivity_.intent(MessagesFragment.this)
                        .anchorViewHeight(view.getMeasuredHeight())
                        .anchorViewWidth(view.getMeasuredWidth())
                        .anchorViewX(location[0])
                        .anchorViewY(location[1])
                        .hintMessage(message)
                        .start();
            }
        });
    }

    /**
     * Shown only in the teacher view and only once, anchored on the floating action menu's child
     * at index 4 after a layout pass.
     */
    private void showCreatingEventHintIfNeeded() {
        if (childId != null) {
            return; //do not show event hint for parent
        }

        if (settingsFacade.isHintShown(Hint.CREATE_EVENT) || getActivity() == null) {
            return;
        }

        final FloatingActionMenu viewMenu = getActivity().findViewById(R.id.fab_menu);

        if (viewMenu == null) {
            return;
        }

        viewMenu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!isAdded()) {
                    return;
                }

                viewMenu.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                final View view = viewMenu.getChildAt(4);

                if (view == null) {
                    return;
                }

                final int[] location = new int[2];

                view.getLocationOnScreen(location);
                settingsFacade.setHintShown(Hint.CREATE_EVENT);

                HintCreateEventActivity_.intent(MessagesFragment.this)
                        .anchorViewHeight(view.getMeasuredHeight())
                        .anchorViewWidth(view.getMeasuredWidth())
                        .anchorViewX(location[0])
                        .anchorViewY(location[1])
                        .start();
            }
        });
    }

    /**
     * Resets pagination to page 0, not last and not loading, then reloads page 1 with sync.
     * Meeting slots reload immediately here, while booked slots still wait 1200 ms.
     */
    @Override
    public void onRefresh() {
        isDataLoaded = false;

        final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

        if (adapter == null) {
            return;
        }

        paginationScrollListener.setCurrentPage(0);
        paginationScrollListener.setLastPage(false);
        paginationScrollListener.setLoading(false);

        final Bundle args = new Bundle();
        args.putBoolean(BUNDLE_WITH_SYNC, true);
        args.putInt(BUNDLE_PAGE_NUMBER, 1);

        try {
            getLoaderManager().restartLoader(LOADER_ID_MESSAGES, args, this);
        } catch (IllegalStateException e) {
            // ignored
        }

        restartMeetingSlotsLoader(false);
        restartBookedMeetingSlotsLoader(true);
        refreshUnreadMessagesInfo();
    }

    @Override
    public void onDestroyView() {
        // Unregistered here because the observer scrolls and resizes views that belong to the
        // destroyed view hierarchy.
        adapter.unregisterAdapterDataObserver(listDataObserver);
        super.onDestroyView();
    }

    @Override
    public void onTabSelected(final TabLayout.Tab tab) {
        final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

        if (adapter == null) {
            return;
        }

        final int position = tab.getPosition();

        // The tab position picks the adapter filter, and the quick filter, if any, stays in place.
        adapter.setFilter(MessagesAdapter.getFilterByPosition(position));
        adapter.getFilter().filter(null);

        if (position == 2) {
            trackingClient.trackEvent(TrackingEvent.Action.OPEN_EVENTS);
        }

        if (position == 2) {
            // Pending interview ids are marked read on the server when the events tab opens.
            // Results are ignored, and the array is emptied so each id is sent only once.
            for (final String id : teacherInterviewMessageIds) {
                remoteFacade.markSystemMessageAsRead(id, new FutureCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }

            teacherInterviewMessageIds = new String[]{};

            if (tab.getCustomView() != null) {
                final View badge = tab.getCustomView().findViewById(R.id.iv_event_badge);

                if (badge != null) {
                    badge.setVisibility(View.GONE);
                }
            }
        }

        // The meeting panel shows only on the events tab and only when at least one meeting or
        // interview has loaded.
        vgParentTeacherMeeting.setVisibility(getCountParentOrInterviews() > 0 && position == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onMessageClick(MessageItem item) {
        Messages message = item.getMessage();
        MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());

        // Meeting messages open the video call screen; every other template opens the detail
        // screen without sync.
        if (messageTemplate == MessageTemplate.MEETING) {
            openMeetingVideoCallScreen(message.getId(), message.getTopic());
        } else {
            openMessage(message.getId(), false, false, null);
        }
    }

    @Override
    public void onMessageDone(final MessageItem item) {
        final Messages message = item.getMessage();

        // The progress dialog stays up until the shared callback reports success or failure.
        showProgressDialog();
        trackingClient.trackEvent(TrackingEvent.Action.DONE_MESSAGE);
        changeCompletedState(message, true);
    }

    @Override
    public void onMessageTodo(MessageItem item) {
        final Messages message = item.getMessage();

        showProgressDialog();
        trackingClient.trackEvent(TrackingEvent.Action.TODO_MESSAGE);
        changeCompletedState(message, false);
    }

    @Override
    public void onMessageSignaturesClick(final MessageItem item) {
        final Messages message = item.getMessage();
        trackingClient.trackEvent(TrackingEvent.Action.CHECK_SIGNATURES);
        SignaturesActivity_.intent(getContext())
                .messageId(message.getId())
                .start();
    }

    @Override
    public void onMessageAttendanceClick(final MessageItem item) {
        final Messages message = item.getMessage();
        trackingClient.trackEvent(TrackingEvent.Action.CHECK_ATTENDANCES);
        final AttendanceActivity_.IntentBuilder_ builder = AttendanceActivity_.intent(getContext()).messageId(message.getId());

        builder.start();
    }

    @Override
    public void onMessageCalendarClick(final MessageItem item) {
        // An enabled feature continues to the calendar permission check. A disabled one is passed
        // to this fragment's onFeatureDisabled, which opens the screen the helper supplies.
        readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
            @Override
            public void onFeatureEnabled() {
                checkWriteCalendarPermissions(item.getMessage());
            }

            @Override
            public void onFeatureDisabled(final FeatureForClassData.Disabled data) {
                MessagesFragment.this.onFeatureDisabled(data);
            }
        });
    }

    /**
     * Reacts to list content changes: it keeps new top items in view, reloads after removals while
     * paging is unfinished, and re-evaluates toolbar scrolling.
     */
    private final RecyclerView.AdapterDataObserver listDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(final int positionStart, final int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            // A single item inserted at the top while the user is within the first three rows
            // scrolls the list up to show it.
            if (positionStart == 0 && itemCount == 1 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() <= 2) {
                messagesList.smoothScrollToPosition(0);
            }

            // Posted so the visibility check runs after the RecyclerView has laid out the inserted
            // items.
            messagesList.post(new Runnable() {
                @Override
                public void run() {
                    checkIsToolbarCanBeScrolled();
                }
            });
        }

        @Override
        public void onItemRangeRemoved(final int positionStart, final int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);

            // While paging is unfinished, a removal that leaves the end of the list visible
            // reloads with an empty bundle. That means sync on and page -1, which takes the
            // unpaged path.
            if (!isDataLoaded &&
                    linearLayoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                swipeRefreshLayout.setRefreshing(true);
                getLoaderManager().restartLoader(LOADER_ID_MESSAGES, new Bundle(), MessagesFragment.this);
            }

            messagesList.post(new Runnable() {
                @Override
                public void run() {
                    checkIsToolbarCanBeScrolled();
                }
            });
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_WRITE_CALENDAR:
                // Only the first grant result is checked, which is WRITE_CALENDAR in the order
                // requested by checkWriteCalendarPermissions.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (messages != null) {
                        addEventMessageToCalendar(messages);
                    }

                } else {
                    showPermissionDenied();
                }
                break;
        }
    }

    private void showPermissionDenied() {
        Toast.makeText(getContext(), R.string.calendar_permission_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * No calendars gives a toast, exactly one gets the event directly, and several open a chooser
     * whose click handler adds the event to the picked calendar. Every export passes the default
     * time zone's display name.
     */
    public void addEventMessageToCalendar(Messages messages) {
        List<UserCalender> calenderList = CalendarUtils.getListUserAvailableCalenders(requireContext());

        if (calenderList.isEmpty()) {
            Toast.makeText(getContext(), getString(R.string.you_dont_have_calendars), Toast.LENGTH_LONG).show();
        } else if (calenderList.size() > 1) {

            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
            builder.setTitle(getString(R.string.choose_calendar));

            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss());

            builder.setAdapter(new CalendarAdapter(requireContext(), calenderList), (dialog, which) -> {
                dialog.dismiss();
                CalendarUtils.addEventToCalender(getContext(), messages, calenderList.get(which).getId(),
                        TimeZone.getDefault().getDisplayName());
                Toast.makeText(getContext(), R.string.event_success_added, Toast.LENGTH_LONG).show();
            });

            builder.show();

        } else {
            CalendarUtils.addEventToCalender(getContext(), messages, calenderList.get(0).getId(),
                    TimeZone.getDefault().getDisplayName());

            Toast.makeText(getContext(), R.string.event_success_added, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Without the write permission, the message is kept in the messages field and both calendar
     * permissions are requested. The export then continues in onRequestPermissionsResult.
     */
    private void checkWriteCalendarPermissions(Messages messages) {

        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            this.messages = messages;
            requestPermissions(
                    new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                    MY_PERMISSIONS_REQUEST_WRITE_CALENDAR);
        } else {
            addEventMessageToCalendar(messages);
        }
    }

    /**
     * Shared result handler for changeCompletedState.
     */
    private final FutureCallback<RemoteFacade.MessageDoneResult> callback = new FutureCallback<RemoteFacade.MessageDoneResult>() {
        @Override
        public void onSuccess(final RemoteFacade.MessageDoneResult result) {
            doneMessageInUI(result);
        }

        @Override
        public void onFailure(final Throwable t) {
            // The dialog is dismissed before the isAdded check so it never stays open after the
            // fragment detaches.
            hideProgressDialog();

            if (!isAdded()) {
                return;
            }

            // The host activity gets first chance at the error; a true return means it was handled
            // and no dialog is shown.
            if (onHandleError(t)) {
                return;
            }

            final String errorMessage = t.getMessage() != null ? t.getMessage() : "";
            // The dialog text is chosen by substring match against localized strings: not-found is
            // checked first, then message-update validation, and anything else, including a null
            // message, gets the generic server error.
            final String message = errorMessage.contains(getString(R.string.error_not_found)) ? getString(R.string.error_alert_not_found) :
                    errorMessage.contains(getString(R.string.error_message_update)) ? getString(R.string.error_alert_validation_error) : getString(R.string.server_error_message);

            DialogUtils.createAndShowDialog(getActivity(), message, getString(R.string.msg_update_message));
        }
    };

    private final MessagesAdapter.FilterListener filterListener = new MessagesAdapter.FilterListener() {
        @Override
        public void onFilterApplied(final int count) {
            // Filter results before loading has finished are ignored, so the empty view cannot
            // flash during paging.
            if (!isDataLoaded) {
                return;
            }

            updateEmptyListView(count);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Posted sticky, so a subscriber that registers after this call still receives it.
        SchoolFoxApplication.getEventBus().postSticky(new SyncSystemMessagesEvent(true));
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final SyncMessagesWorker.FinishEvent event) {
        restartMessagesLoader(false, null);
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final ParentTeacherInterviewEvent event) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        restartMeetingSlotsLoader(false);

        final List<String> ids = event.getTeacherInterviewIds();

        if (tabLayout.getSelectedTabPosition() == 2) {
            for (final String id : ids) {
                remoteFacade.markSystemMessageAsRead(id, new FutureCallback<JsonElement>() {
                    @Override
                    public void onSuccess(JsonElement result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            }

            teacherInterviewMessageIds = new String[]{};
        } else {
            teacherInterviewMessageIds = new String[ids.size()];
            teacherInterviewMessageIds = ids.toArray(teacherInterviewMessageIds);
        }

        final TabLayout.Tab tab = tabLayout.getTabAt(2);

        if (tab == null || tab.getCustomView() == null) {
            return;
        }

        final View badge = tab.getCustomView().findViewById(R.id.iv_event_badge);

        if (badge == null) {
            return;
        }

        // Visible only while ids remain pending, so it is hidden in the branch where they were
        // just sent.
        badge.setVisibility(teacherInterviewMessageIds.length == 0 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(final RefreshMeetingsEvent event) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        restartBookedMeetingSlotsLoader(false);
        restartMeetingSlotsLoader(true);
    }

    @Override
    protected void onMoveToForeground() {
        super.onMoveToForeground();
        // A unique work name with REPLACE means each return to the foreground replaces any queued
        // sync for this screen instead of adding another.
        WorkManager.getInstance().enqueueUniqueWork("SyncMessagesWorker", ExistingWorkPolicy.REPLACE, SyncMessagesWorker.newWorker(classId, childId));
    }

    /**
     * A detached fragment reports the error as handled. Otherwise the hosting activity is cast to
     * ErrorHandler, so it must implement that interface.
     */
    @Override
    public boolean onHandleError(final Throwable error) {
        if (!isAdded()) {
            return true;
        }

        return ((ErrorHandler)getActivity()).onHandleError(error);
    }

    /**
     * Callbacks for the meeting or interview list; the loader id tells which of the two arrays a
     * result fills.
     */
    private final LoaderManager.LoaderCallbacks< List<?> > meetingSlotsCallback = new LoaderManager.LoaderCallbacks<List<?>>() {
        @Override
        public Loader<List<?>> onCreateLoader(int id, Bundle args) {
            OneTimeLoader loader = null;

            // Any other id leaves loader null.
            switch (id) {
                case LOADER_ID_PUPIL_MEETINGS:
                    loader =  new PupilBookMeetingsLoader(requireContext(), args.getString(BUNDLE_CLASS_ID, null));
                    break;
                case LOADER_ID_TEACHER_MEETINGS:
                    loader =  new ParentTeacherInterviewsLoader(requireContext(), args.getString(BUNDLE_CLASS_ID, null));
                    break;
            }

            return loader;
        }

        @Override
        public void onLoadFinished(Loader<List<?>> loader, List<?> data) {
            if (data == null) {
                return;
            }

            // The teacher id fills the interviews array and any other id fills the meetings array;
            // getCountParentOrInterviews later picks one of them by role.
            if (loader.getId() == LOADER_ID_TEACHER_MEETINGS) {
                parentTeacherInterviews = new ParentTeacherInterviews[data.size()];
                parentTeacherInterviews = data.toArray(parentTeacherInterviews);
            } else {
                parentTeacherMeetings = new ParentTeacherMeetings[data.size()];
                parentTeacherMeetings = data.toArray(parentTeacherMeetings);
            }

            vgParentTeacherMeeting.setVisibility(getCountParentOrInterviews() > 0 && tabLayout.getSelectedTabPosition() == 2 ? View.VISIBLE : View.GONE);

            // Re-filtering only on the events tab refreshes the list there with the new counts.
            if (tabLayout.getSelectedTabPosition() == 2) {
                final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

                if (adapter != null) {
                    adapter.getFilter().filter(null);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<List<?>> loader) {
        }
    };

    /**
     * Parents open the booking screen with the loaded meetings, teachers open the interview
     * screen, and other roles do nothing.
     */
    private void onParentTeacherMeetingClick() {
        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                BookMeetingsActivity_.intent(this)
                        .meetings(parentTeacherMeetings)
                        .start();
                break;
            case TEACHER:
                TeacherSideInterviewActivity_.intent(this).start();
                break;
        }
    }

    /**
     * Callbacks for booked meeting slots, whose results are handed to the adapter together with
     * the parent flag.
     */
    private final LoaderManager.LoaderCallbacks< List<ParentTeacherMeetingSlots> > bookedMeetingSlotsCallback = new LoaderManager.LoaderCallbacks<List<ParentTeacherMeetingSlots>>() {
        @Override
        public Loader<List<ParentTeacherMeetingSlots>> onCreateLoader(int id, Bundle args) {
            final String classId = args.getString(BUNDLE_CLASS_ID, null);
            final String identifier = args.getString(BUNDLE_USER_OR_PUPIL_ID, null);

            // Parents get the pupil loader and every other role gets the teacher loader, although
            // restartBookedMeetingSlotsLoader only starts this for parents and teachers.
            switch (settingsFacade.getActiveRole()) {
                case PARENT:
                    return new PupilBookedMeetingSlotsLoader(getContext(), classId, identifier);
                default:
                    return new TeacherBookedMeetingSlotsLoader(getContext(), classId, identifier);
            }
        }

        @Override
        public void onLoadFinished(Loader<List<ParentTeacherMeetingSlots>> loader, List<ParentTeacherMeetingSlots> data) {
            final MessagesAdapter adapter = (MessagesAdapter) messagesList.getAdapter();

            if (adapter == null) {
                return;
            }

            adapter.setMeetings(data, settingsFacade.isParent());

            // The list is re-filtered only when the events tab is showing.
            if (tabLayout.getSelectedTabPosition() == 2) {
                adapter.getFilter().filter(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<ParentTeacherMeetingSlots>> loader) {
        }
    };

    /**
     * Clears the quick filter in the adapter and hides the filter chip together.
     */
    protected void onRemoveFilterClick() {
        changeMessagesFilter(null);
        updateFilterView(null);
    }

    private void updateFilterView(final MessageQuickFilter filter) {
        if (filter == null) {
            cvCurrentFilter.setVisibility(View.GONE);
        } else {
            tvCurrentFilter.setText(filter.getTitle());
            cvCurrentFilter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the deep link in init, which passes sync and the attendance/group options, and by
     * list clicks, which pass no sync and no extras.
     */
    private void openMessage(final String messageId,
                             final boolean withSync,
                             final boolean needOpenAttendanceList,
                             final String instantMessageGroupId) {
        trackingClient.trackEvent(TrackingEvent.Action.OPEN_MESSAGE);
        MessageDetailsActivity_.intent(getContext())
                .messageId(messageId)
                .pupilId(childId)
                .withSync(withSync)
                .needOpenAttendanceList(needOpenAttendanceList)
                .instantMessageGroupId(instantMessageGroupId)
                .start();
    }

    private void openMeetingVideoCallScreen(final String messageId,
                                            final String topic) {
        startActivity(MeetingVideoCallActivity.Companion.newIntent(getContext(), messageId, topic));
    }

    /**
     * Parents count bookable meetings and teachers count interviews; any other role counts zero,
     * which hides the meeting panel.
     */
    private int getCountParentOrInterviews() {
        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                return parentTeacherMeetings.length;
            case TEACHER:
                return parentTeacherInterviews.length;
            default:
                return 0;
        }
    }

    /**
     * Required by the interface; the calendar flow uses its own anonymous callback and only
     * forwards the disabled case here.
     */
    @Override
    public void onFeatureEnabled() { }

    /**
     * The helper supplies both the intent and the request code. The slide-up transition is applied
     * right after the screen starts.
     */
    @Override
    public void onFeatureDisabled(final FeatureForClassData.Disabled disabled) {
        Pair<Intent, Integer> pair = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), disabled);
        startActivityForResult(pair.getFirst(), pair.getSecond());
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }
}
