/*
 * Runs a message search screen: while the query is blank it shows a list of quick filters, and
 * otherwise a tabbed message list that the adapter filters by the typed text and the selected
 * status tab. A loader fills the adapter with messages, using ParentMessagesLoader when pupilId is
 * set and TeacherMessagesLoader otherwise. Picking a quick filter returns it to the caller as the
 * activity result and closes the screen. Marking a message done or to-do goes through remoteFacade
 * with a shared callback, and a success or a sticky ReloadMessageEvent reloads just that message
 * with sync. An adapter observer turns the app bar's scroll behaviour on or off depending on
 * whether the list can scroll. The views, facades, pupilId, classId and currentFilter must be set
 * before init runs, because init reads all of them.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.MessageItem;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.MessageQuickFilter;
import com.eldatro.schoolfox.data.enums.MessageStatusFilter;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.MessagesLoader;
import com.eldatro.schoolfox.data.loaders.ParentMessagesLoader;
import com.eldatro.schoolfox.data.loaders.TeacherMessagesLoader;
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.adapters.FilterAdapter;
import com.eldatro.schoolfox.ui.adapters.MessagesAdapter;
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration;
import com.eldatro.schoolfox.ui.dividers.SimpleDividerItemDecoration;
import com.eldatro.schoolfox.ui.views.CustomSearchView;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own adapter click listener and loader callback, so every row action and every loader
 * result comes back to this activity.
 */
public class SearchMessagesActivity extends BaseActivity implements MessagesAdapter.ItemClickListener,
        LoaderManager.LoaderCallbacks<MessagesLoader.MessagesList> {

    /**
     * Key of the result extra that carries the MessageQuickFilter picked in the filter list back
     * to the caller.
     */
    public static final String EXTRA_MESSAGES_FILTER = "EXTRA_MESSAGES_FILTER";
    public static final int FILTER_REQUEST_CODE = 660;
    protected CustomSearchView csvSearch;
    protected ConstraintLayout clFilter;
    protected RecyclerView rvFilter;
    protected RecyclerView rvSearchResult;
    protected TabLayout tlSearchResultTabs;
    protected CoordinatorLayout clRoot;
    protected AppBarLayout appBarLayout;

    /**
     * Handed to FilterAdapter in initFilterList, so it takes effect only if it is set before init.
     */
    protected int currentFilter = -1;
    /**
     * A non-empty value selects the parent loader in onCreateLoader. It is also used for the
     * parent's meeting lookup and passed on to the message details screen.
     */
    protected String pupilId;
    protected String classId;
    /**
     * Untrimmed text of the latest query, null until the first one arrives. It is restored in init
     * and reapplied on tab changes and after single-message reloads.
     */
    protected String lastQuery = null;

    protected RemoteFacade remoteFacade;

    protected PersistenceFacade persistenceFacade;

    protected SettingsFacade settingsFacade;

    private ProgressDialog progressDialog;
    private MessagesAdapter messagesAdapter;
    /**
     * Used for full-list loads only; single-message reloads use the message id's hashCode as the
     * loader id, so each runs in its own loader beside the full one.
     */
    private static final int LOADER_ID = 36;
    private static final String BUNDLE_WITH_SYNC = "BUNDLE_WITH_SYNC";
    private static final String BUNDLE_MESSAGE_ID = "BUNDLE_MESSAGE_ID";

    /**
     * Order matters: initSearchResultList creates messagesAdapter, and handleQuery uses it, so the
     * saved query can only be replayed at the end. hideSearchResult first makes the filter list
     * the starting view.
     */
    protected void init() {
        progressDialog = DialogUtils.getProgressDialog(this);
        csvSearch.getSearchEditText().requestFocus();
        csvSearch.setOnQueryChangeListener(this::handleQuery);
        initFilterList();
        initSearchResultList();
        initSearchResultTabs();
        hideSearchResult();
        if (lastQuery != null) {
            csvSearch.getSearchEditText().setText(lastQuery);
            handleQuery(lastQuery);
        }
    }

    /**
     * Blankness is judged on the trimmed text, so a query of "   " brings back the filter list,
     * while lastQuery still keeps the raw text.
     */
    private void handleQuery(String query) {
        if (query.trim().length() > 0) {
            showSearchResult();

            messagesAdapter.getFilter()
                    .filter(query.trim());
            // Posted to the view's queue instead of run at once, so the jump to the top happens
            // after the current filter call returns.
            rvSearchResult.post(() -> rvSearchResult.scrollToPosition(0));
        } else {
            hideSearchResult();
        }
        this.lastQuery = query;
    }

    private void initSearchResultTabs() {
        // Tabs are added in enum order, which is what lets onTabSelected map a tab position
        // straight to an index into MessageStatusFilter.values().
        for (MessageStatusFilter statusFilter : MessageStatusFilter.values()) {
            tlSearchResultTabs.addTab(
                    tlSearchResultTabs.newTab()
                            .setText(statusFilter.getTitle())
            );
        }
        tlSearchResultTabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                messagesAdapter.setStatusFilter(
                        MessageStatusFilter.values()[tab.getPosition()]);
                // Reruns the current query under the new status filter; passes null if nothing has
                // been typed yet.
                messagesAdapter.getFilter()
                        .filter(lastQuery != null ? lastQuery.trim() : null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * The guard starts a fade only when the view state actually changes. The result list is not
     * checked because it is always switched together with the tabs.
     */
    private void hideSearchResult() {
        if (clFilter.getVisibility() != View.VISIBLE
                || tlSearchResultTabs.getVisibility() != View.GONE) {
            TransitionManager.beginDelayedTransition(clRoot, new Fade()
                    .addTarget(R.id.cl_filter)
                    .addTarget(R.id.rv_search_result)
                    .addTarget(R.id.tl_search_result_tabs));
            clFilter.setVisibility(View.VISIBLE);
            tlSearchResultTabs.setVisibility(View.GONE);
            rvSearchResult.setVisibility(View.GONE);
        }
    }

    private void showSearchResult() {
        if (clFilter.getVisibility() != View.GONE
                || tlSearchResultTabs.getVisibility() != View.VISIBLE) {
            TransitionManager.beginDelayedTransition(clRoot, new Fade()
                    .addTarget(R.id.cl_filter)
                    .addTarget(R.id.rv_search_result)
                    .addTarget(R.id.tl_search_result_tabs));
            clFilter.setVisibility(View.GONE);
            tlSearchResultTabs.setVisibility(View.VISIBLE);
            rvSearchResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Choosing an entry ends the screen with RESULT_OK, so the filter list is also one of the ways
     * to leave this activity.
     */
    private void initFilterList() {
        rvFilter.setLayoutManager(new LinearLayoutManager(this));
        rvFilter.setAdapter(new FilterAdapter(Arrays.asList(MessageQuickFilter.values()),
                currentFilter, newFilter -> {
            Intent data = new Intent();
            data.putExtra(EXTRA_MESSAGES_FILTER, newFilter);
            setResult(Activity.RESULT_OK, data);
            finish();
        }));
        rvFilter.addItemDecoration(new SimpleDividerItemDecoration(ContextCompat.getDrawable(this,
                R.drawable.bg_divider)));
    }

    /**
     * The observer is registered before the first load starts, so the initial inserts already
     * trigger the scroll check. The first load is the full list without sync.
     */
    private void initSearchResultList() {
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.addItemDecoration(new ExtendedDividerItemDecoration(ContextCompat.getColor
                (this, R.color.grey_light3), 2f));
        messagesAdapter = new MessagesAdapter(this, this);
        messagesAdapter.setFilter(MessagesAdapter.FilterType.SEARCH);
        messagesAdapter.registerAdapterDataObserver(listDataObserver);
        rvSearchResult.setAdapter(messagesAdapter);
        restartMessagesLoader(false, null);
        prepareMeetings();
    }

    /**
     * Parents get booked slots for the class and pupil from today on; every other role gets the
     * teacher's booked slots.
     */
    private void prepareMeetings() {
        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                messagesAdapter.setMeetings(
                        persistenceFacade.getMeetingBookedSlotsByPupilId(classId, pupilId,
                                DateTimeUtils.getToday()), settingsFacade.isParent());
                break;
            default:
                messagesAdapter.setMeetings(getTeacherBookedMeetingSlots(), settingsFacade.isParent());
                break;
        }
    }

    /**
     * Finds the teacher id by matching the logged-in user's id against the class's
     * TeacherToClasses rows. Example: if rows map user ids A and B to teacher ids t1 and t2 and
     * the user is B, the slots for t2 are returned. It returns an empty list when there are no
     * rows, no user or no match.
     */
    private List<ParentTeacherMeetingSlots> getTeacherBookedMeetingSlots() {
        List<TeacherToClasses> teacherToClassesList = persistenceFacade.getTeacherToClassesByClassId(classId);
        if (teacherToClassesList == null) {
            return new ArrayList<>();
        }

        Users user = settingsFacade.getUser();
        if (user == null) {
            return new ArrayList<>();
        }

        String teacherId = null;
        for (TeacherToClasses item : teacherToClassesList) {
            if (item.getTeacherUserId()
                    .equals(user.getId())) {
                teacherId = item.getTeacherId();
                break;
            }
        }
        if (TextUtils.isEmpty(teacherId)) {
            return new ArrayList<>();
        }

        return persistenceFacade.getMeetingBookedSlotsByTeacherId(classId,
                teacherId, DateTimeUtils.getToday());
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

    /**
     * The outcome arrives in the shared callback, which hides the progress dialog on both success
     * and failure.
     */
    protected void changeCompletedState(Messages message, boolean done) {
        remoteFacade.markMessageAsDone(message.getId(), done, callback);
    }

    /**
     * The bundle carries the sync flag and message id to onCreateLoader. A null messageId means a
     * full-list load under LOADER_ID. An IllegalStateException from the loader manager is
     * swallowed, so no load happens in that case.
     */
    private void restartMessagesLoader(boolean withSync, String messageId) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_WITH_SYNC, withSync);
        bundle.putString(BUNDLE_MESSAGE_ID, messageId);
        try {
            getSupportLoaderManager().restartLoader(messageId != null ? messageId.hashCode() : LOADER_ID, bundle, this);
        } catch (IllegalStateException ex) {
            // no need handle this exception
        }
    }

    /**
     * The check is posted rather than run at once because findLastCompletelyVisibleItemPosition
     * only reflects the new items after the RecyclerView has laid them out.
     */
    private RecyclerView.AdapterDataObserver listDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            rvSearchResult.post(SearchMessagesActivity.this::checkIsTabLayoutCanBeScrolled);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            rvSearchResult.post(SearchMessagesActivity.this::checkIsTabLayoutCanBeScrolled);
        }
    };

    /**
     * Scroll flags of 0 pin the tabs in place, and removing the app bar behaviour stops it from
     * reacting to list scrolls. The early return skips the layout updates when this is already the
     * state.
     */
    private void turnOffTabLayoutScrolling() {
        AppBarLayout.LayoutParams tabLayoutParams = (AppBarLayout.LayoutParams) tlSearchResultTabs.getLayoutParams();
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        boolean isScrollingTurnedOff = tabLayoutParams.getScrollFlags() == 0;
        if (isScrollingTurnedOff) {
            return;
        }
        tabLayoutParams.setScrollFlags(0);
        tlSearchResultTabs.setLayoutParams(tabLayoutParams);
        appBarLayoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(appBarLayoutParams);
    }

    private void turnOnTabLayoutScrolling() {
        AppBarLayout.LayoutParams tabLayoutParams = (AppBarLayout.LayoutParams) tlSearchResultTabs.getLayoutParams();
        CoordinatorLayout.LayoutParams appBarLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        boolean isScrollingTurnedOn = tabLayoutParams.getScrollFlags() == 5; // SCROLL_FLAG_ENTER_ALWAYS + SCROLL_FLAG_SCROLL
        if (isScrollingTurnedOn) {
            return;
        }
        tabLayoutParams.setScrollFlags(5);
        tlSearchResultTabs.setLayoutParams(tabLayoutParams);
        // A fresh AppBarLayout.Behavior is installed so the app bar follows list scrolls again;
        // the layout params are then reassigned so the change is applied.
        appBarLayoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(appBarLayoutParams);
    }

    /**
     * Example: with 10 items and item 9 fully visible, 9 equals 10 − 1, so the list cannot scroll
     * and scrolling is turned off. If only items up to 5 are fully visible, it is turned on. With
     * 0 items, scrolling is always turned off.
     */
    private void checkIsTabLayoutCanBeScrolled() {
        final RecyclerView.LayoutManager layoutManager = rvSearchResult.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }

        boolean isRecyclerCanNotScrolled =
                ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition()
                        == messagesAdapter.getItemCount() - 1;
        if (!isRecyclerCanNotScrolled && messagesAdapter.getItemCount() != 0) {
            turnOnTabLayoutScrolling();
        } else {
            turnOffTabLayoutScrolling();
        }
    }


    /**
     * After the toast, only the changed message is reloaded, with sync, instead of the whole list.
     */
    protected void doneMessageInUI(RemoteFacade.MessageDoneResult result) {
        hideProgressDialog();
        Toast.makeText(this,
                result.isDone
                        ? R.string.messages_moved_to_done
                        : R.string.messages_moved_to_todo,
                Toast.LENGTH_LONG).show();
        restartMessagesLoader(true, result.messageId);
    }

    /**
     * Shared by every done and to-do request started from this screen.
     */
    private FutureCallback<RemoteFacade.MessageDoneResult> callback = new FutureCallback<RemoteFacade.MessageDoneResult>() {
        @Override
        public void onSuccess(final RemoteFacade.MessageDoneResult result) {
            doneMessageInUI(result);
        }

        @Override
        public void onFailure(Throwable thrown) {
            hideProgressDialog();

            // A true result from onHandleError means the error was already dealt with, so no
            // dialog is shown.
            if (onHandleError(thrown)) {
                return;
            }

            // A null throwable message becomes an empty string, which matches neither pattern and
            // leads to the generic server error text.
            String message = thrown.getMessage() != null ? thrown.getMessage() : "";
            // The throwable text is matched against string resources: a "not found" match picks
            // the not-found alert, an update-error match picks the validation alert, and anything
            // else gets the server error.
            String alertMessage = message.contains(getString(R.string.error_not_found))
                    ? getString(R.string.error_alert_not_found)
                    : message.contains(getString(R.string.error_message_update))
                    ? getString(R.string.error_alert_validation_error)
                    : getString(R.string.server_error_message);

            DialogUtils.createAndShowDialog(SearchMessagesActivity.this,
                    alertMessage, getString(R.string.msg_update_message));
        }
    };

    /**
     * Being sticky, it also receives the last such event posted before this subscriber was
     * registered, and it runs on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReloadMessageEvent(ReloadMessageEvent event) {
        restartMessagesLoader(true, event.getMessageId());
    }

    protected void onBackClicked() {
        onBackPressed();
    }

    /**
     * The observer is removed before super.onDestroy so posted scroll checks are no longer queued
     * from adapter changes.
     */
    @Override
    protected void onDestroy() {
        if (messagesAdapter != null) {
            messagesAdapter.unregisterAdapterDataObserver(listDataObserver);
        }
        super.onDestroy();
    }

    /************** Loader Callback*****************/
    @Override
    public Loader<MessagesLoader.MessagesList> onCreateLoader(int id, Bundle args) {
        // Missing args mean no message id and no sync.
        String messageId = args != null && args.containsKey(BUNDLE_MESSAGE_ID)
                ? args.getString(BUNDLE_MESSAGE_ID) : null;
        boolean withSync = args != null && args.getBoolean(BUNDLE_WITH_SYNC);
        // The role is inferred from pupilId alone, not from the settings role used in
        // prepareMeetings.
        if (!TextUtils.isEmpty(pupilId)) {
            return new ParentMessagesLoader(this, withSync, messageId, -1);
        } else {
            return new TeacherMessagesLoader(this, withSync, messageId, -1);
        }
    }

    @Override
    public void onLoadFinished(Loader<MessagesLoader.MessagesList> loader,
                               MessagesLoader.MessagesList data) {
        // Each loader is destroyed as soon as its result arrives, so every load is a single
        // delivery and a restart under the same id starts fresh.
        getSupportLoaderManager().destroyLoader(loader.getId());
        // An empty id means a full load, which replaces the adapter's list. Otherwise the first
        // returned message is patched in, and the query is reapplied so the filtered rows reflect
        // the change. An empty result leaves the list as it is.
        if (TextUtils.isEmpty(data.messageId)) {
            messagesAdapter.setMessages(data.messages);
        } else {
            if (!data.messages.isEmpty()) {
                messagesAdapter.changeMessage(data.messages.get(0));
            }
            messagesAdapter.getFilter().filter(lastQuery != null ? lastQuery.trim() : null);
        }
    }

    @Override
    public void onLoaderReset(Loader<MessagesLoader.MessagesList> loader) {
    }

    @Override
    public void onMessageClick(MessageItem messageItem) {
        Messages message = messageItem.getMessage();

        // For meeting messages, only parents are taken to slot booking; a teacher's tap does
        // nothing.
        MessageTemplate template = MessageTemplate.getMessageTemplateByName(this, message.getMessageType());
        if (template == MessageTemplate.MEETING) {
            if (settingsFacade.isParent()) {
                openMeetingSlot(message.getId(), message.getTopic());
            }
        } else {
            // Opens the details screen without sync, without the attendance list and without a
            // group id.
            openMessage(message.getId(), false, false, null);
        }

    }

    @Override
    public void onMessageDone(MessageItem messageItem) {
        Messages message = messageItem.getMessage();
        // The dialog stays up until the callback hides it on either success or failure.
        showProgressDialog();
        getTrackingClient().trackEvent(TrackingEvent.Action.DONE_MESSAGE);
        changeCompletedState(message, true);
    }

    @Override
    public void onMessageTodo(MessageItem messageItem) {
        Messages message = messageItem.getMessage();
        showProgressDialog();
        getTrackingClient().trackEvent(TrackingEvent.Action.TODO_MESSAGE);
        changeCompletedState(message, false);
    }

    @Override
    public void onMessageCalendarClick(MessageItem messageItem) {
        //do nothing
    }

    @Override
    public void onMessageSignaturesClick(MessageItem messageItem) {
        Messages message = messageItem.getMessage();
        getTrackingClient().trackEvent(TrackingEvent.Action.CHECK_SIGNATURES);
        // Only the message id is passed; the signatures screen is started without pupilId.
        SignaturesActivity_.intent(this).messageId(message.getId())
                .start();
    }

    @Override
    public void onMessageAttendanceClick(MessageItem messageItem) {
        Messages message = messageItem.getMessage();
        getTrackingClient().trackEvent(TrackingEvent.Action.CHECK_ATTENDANCES);
        AttendanceActivity_.intent(this).messageId(message.getId())
                .start();
    }

    private void openMessage(String messageId, boolean withSync, boolean needOpenAttendanceList,
                             String instantMessageGroupId) {
        getTrackingClient().trackEvent(TrackingEvent.Action.OPEN_MESSAGE);
        MessageDetailsActivity_.intent(this).messageId(messageId).pupilId(pupilId).withSync(withSync)
                .needOpenAttendanceList(needOpenAttendanceList)
                .instantMessageGroupId(instantMessageGroupId).start();
    }

    private void openMeetingSlot(String messageId, String messageTopic) {
        // Only the message id goes into the booking intent.
        startActivity(BookingMeetingSlotsActivity.Companion.newIntent(this, messageId));
    }
}
