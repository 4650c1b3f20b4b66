/*
 * Shows one discussion and keeps its title, menu and tabs in step with the server copy. init
 * builds the three tab fragments and starts the discussion loader. Each load result sets the
 * title, recomputes which menu items show, passes the closed flag to the video tab and then asks
 * every tab that has a view to refresh. Closing, reopening and leaving go through RemoteFacade
 * behind a progress dialog, and on success post a sticky ReloadDiscussionEvent for other screens.
 * A matching ReloadDiscussionEvent, a successful close or reopen, or RESULT_OK from the edit
 * screen restarts the same loader.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.DiscussionLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionAttachmentsFragment_;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionMessagesFragment_;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionVideoCallFragment;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionVideoCallFragment_;
import com.eldatro.schoolfox.ui.listeners.OnRefreshListener;
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager;
import com.eldatro.schoolfox.utils.DialogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One discussion on three tabs: messages, files and the video room; a push about a new file
 * (isNewFile) opens the files tab. The toolbar menu opens the participants, and lets editors
 * (DiscussionLoader decides) edit, close or reopen the discussion and other participants leave it.
 */
public class DiscussionDetailsActivity extends BaseActivity implements OnRefreshListener {

    /**
     * Identifies the discussion loader in this activity's LoaderManager. initLoader in init and
     * restartLoader in onRefresh must use the same id, so that a refresh replaces the existing
     * load instead of starting a second one.
     */
    private static final int DISCUSSION_LOADER_ID = 1836;
    /**
     * Request code for the edit screen; onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    /**
     * Result of the edit screen after the discussion was deleted there.
     */
    private static final int RESULT_DISCUSSION_DELETED = 11;

    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;

    protected Toolbar toolbar;
    protected TabLayout tlDiscussionDetails;
    protected NonSwipeableViewPager vpDiscussionDetails;

    protected String schoolClassId;
    protected String pupilId;
    protected String discussionId;
    protected boolean isNewFile;

    /**
     * Null until the first load succeeds. updateMenu treats null as not loaded, so while
     * hasRulesToEdit is still false all five items stay hidden.
     */
    private Discussions discussion;
    /**
     * False until the first load finishes. It makes the first tab refresh an enforced one and
     * every later refresh a plain one.
     */
    private boolean tabsLoaded;
    /**
     * Comes from DiscussionLoader's result and decides whether the edit, close and reopen items
     * show.
     */
    private boolean hasRulesToEdit;

    private final LoaderManager.LoaderCallbacks<DiscussionLoader.Result> discussionCallbacks =
            new LoaderManager.LoaderCallbacks<DiscussionLoader.Result>() {
                @NonNull
                @Override
                public Loader<DiscussionLoader.Result> onCreateLoader(int id, @Nullable Bundle args) {
                    // Each new loader takes discussionId as it is at that moment, so the extras
                    // must be injected before init runs.
                    return new DiscussionLoader(DiscussionDetailsActivity.this, discussionId);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<DiscussionLoader.Result> loader, DiscussionLoader.Result data) {
                    // For a missing discussion, shows an error dialog whose callback finishes the
                    // activity; the fields, title and menu are left as they were.
                    if (data.getDiscussion() == null) {
                        DialogUtils.createAndShowDialog(DiscussionDetailsActivity.this,
                                getString(R.string.discussion_not_found), getString(R.string.error),
                                DiscussionDetailsActivity.this::finish, false);
                        return;
                    }
                    discussion = data.getDiscussion();
                    hasRulesToEdit = data.isHasRulesToEdit();
                    toolbar.setTitle(discussion.getTopic());
                    updateMenu();
                    // Only the video tab gets the closed flag, and only once its view exists; a
                    // tab without a view gets no state here.
                    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof DiscussionVideoCallFragment && fragment.getView() != null) {
                            ((DiscussionVideoCallFragment) fragment).setState(discussion.isClosed());
                        }
                    }
                    // The tabs (re)load their lists once the discussion is there (with progress the first time).
                    refreshTabs(!tabsLoaded);
                    // Set after the refresh, so the very first load passes true to the tabs and
                    // every later load passes false. The flag given to onRefresh does not reach
                    // the tabs; only this first-load state decides it.
                    tabsLoaded = true;
                }

                @Override
                public void onLoaderReset(@NonNull Loader<DiscussionLoader.Result> loader) {
                }
            };

    /**
     * Runs once the toolbar, tab layout and pager fields are bound, since it uses all three at
     * once. It wires the toolbar, builds the tabs and starts the loader.
     */
    void init() {
        toolbar.setNavigationIcon(R.drawable.ic_left);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.inflateMenu(R.menu.menu_discussion_details);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClicked);
        // Runs before any data exists, so every item starts hidden until the first load.
        updateMenu();

        // The tab order is messages (0), files (1) and video room (2); the index that isNewFile
        // selects depends on this order.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(DiscussionMessagesFragment_.builder()
                .discussionId(discussionId)
                .schoolClassId(schoolClassId)
                .pupilId(pupilId)
                .build(), getString(R.string.nav_messages));
        adapter.addFragment(DiscussionAttachmentsFragment_.builder()
                .discussionId(discussionId)
                .build(), getString(R.string.discussion_attachments));
        adapter.addFragment(DiscussionVideoCallFragment_.builder()
                .discussionId(discussionId)
                .pupilId(pupilId)
                .build(), getString(R.string.discussion_video_room));
        // With three pages the limit is 2, so every tab stays created and refreshTabs and the
        // closed-flag loop can reach all of them, not only the neighbours of the current page.
        vpDiscussionDetails.setOffscreenPageLimit(adapter.getCount() - 1);
        vpDiscussionDetails.setAdapter(adapter);
        tlDiscussionDetails.setupWithViewPager(vpDiscussionDetails);
        if (isNewFile) {
            vpDiscussionDetails.setCurrentItem(1);
        }

        // After a configuration change, initLoader reuses the loader with this id and delivers its
        // last result instead of loading again.
        LoaderManager.getInstance(this).initLoader(DISCUSSION_LOADER_ID, null, discussionCallbacks);
    }

    /**
     * Example: a loaded, open discussion created by someone else, with hasRulesToEdit true, shows
     * participants, edit, close and leave and hides reopen. Once it is closed, edit and close hide
     * and reopen shows.
     */
    private void updateMenu() {
        Menu menu = toolbar.getMenu();
        boolean isLoaded = discussion != null;
        boolean isClosed = isLoaded && discussion.isClosed();
        Users user = settingsFacade.getUser();
        // The creator never sees leave. With no stored user, isCreator is false and leave shows on
        // any loaded discussion.
        boolean isCreator = isLoaded && user != null && user.getId().equals(discussion.getCreatedBy());
        menu.findItem(R.id.action_discussion_participants).setVisible(isLoaded);
        menu.findItem(R.id.action_edit).setVisible(hasRulesToEdit && !isClosed);
        menu.findItem(R.id.action_close_discussion).setVisible(hasRulesToEdit && !isClosed);
        menu.findItem(R.id.action_reopen_discussion).setVisible(hasRulesToEdit && isClosed);
        menu.findItem(R.id.action_leave_discussion).setVisible(isLoaded && !isCreator);
    }

    /**
     * Returns true for the five handled items and false for any other item.
     */
    private boolean onMenuItemClicked(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_discussion_participants) {
            DiscussionParticipantsActivity_.intent(this).discussionId(discussionId).start();
        } else if (itemId == R.id.action_edit) {
            // Started for a result so that onActivityResult can close this screen after a delete,
            // or reload after a save.
            DiscussionEditActivity_.intent(this)
                    .schoolClassId(schoolClassId)
                    .discussionId(discussionId)
                    .startForResult(REQUEST_CODE_EDIT);
        } else if (itemId == R.id.action_close_discussion) {
            setClosed(true);
        } else if (itemId == R.id.action_reopen_discussion) {
            setClosed(false);
        } else if (itemId == R.id.action_leave_discussion) {
            // Leaving only starts after the user confirms in this dialog; the negative button just
            // closes it.
            DialogUtils.createAndShowDialog(this, getString(R.string.leave_discussion),
                    getString(R.string.leave_discussion_message), R.string.leave_discussion, R.string.cancel,
                    new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            leaveDiscussion();
                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return true;
                        }
                    });
        } else {
            return false;
        }
        return true;
    }

    /**
     * true closes the discussion and false reopens it. The progress dialog is hidden on the UI
     * thread whichever way the call ends.
     */
    private void setClosed(boolean closed) {
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        remoteFacade.setDiscussionClosed(discussionId, closed, new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                // The callback is moved onto the UI thread before it touches the dialog or the
                // loader.
                runOnUiThread(() -> {
                    DialogUtils.hideProgressDialog(getSupportFragmentManager());
                    SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(discussionId));
                    // Restarting the loader brings the new closed state into the menu and the
                    // video tab.
                    onRefresh(true);
                });
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                onActionFailed(t);
            }
        });
    }

    private void leaveDiscussion() {
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        // Sends the signed-in user's id. On success the activity returns RESULT_OK to its caller
        // and finishes, with no reload.
        remoteFacade.leaveDiscussion(discussionId, settingsFacade.getUser().getId(), new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                runOnUiThread(() -> {
                    DialogUtils.hideProgressDialog(getSupportFragmentManager());
                    SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(discussionId));
                    setResult(Activity.RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailure(@NonNull Throwable t) {
                onActionFailed(t);
            }
        });
    }

    /**
     * Failure path shared by setClosed and leaveDiscussion. It hides the progress dialog first and
     * then offers the error to onHandleError; the generic server error dialog shows only when that
     * returns false.
     */
    private void onActionFailed(Throwable t) {
        runOnUiThread(() -> {
            DialogUtils.hideProgressDialog(getSupportFragmentManager());
            if (onHandleError(t)) {
                return;
            }
            DialogUtils.createAndShowDialog(this, getString(R.string.server_error_message), getString(R.string.error));
        });
    }

    /**
     * Reloads the discussion, then every tab.
     */
    @Override
    public void onRefresh(boolean isEnforcedRefresh) {
        // The flag is not used here; the tabs get !tabsLoaded from onLoadFinished once the
        // restarted load delivers.
        LoaderManager.getInstance(this).restartLoader(DISCUSSION_LOADER_ID, null, discussionCallbacks);
    }

    private void refreshTabs(boolean isEnforcedRefresh) {
        // Walks every fragment in the support manager and refreshes only those that implement
        // OnRefreshListener and currently have a view.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OnRefreshListener && fragment.getView() != null) {
                ((OnRefreshListener) fragment).onRefresh(isEnforcedRefresh);
            }
        }
    }

    /**
     * A push about this discussion (new message or file) arrives while it is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadDiscussionEvent(ReloadDiscussionEvent event) {
        // Events for other discussions are ignored, and while discussionId is null every event is
        // ignored.
        if (discussionId != null && discussionId.equals(event.getDiscussionId())) {
            onRefresh(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests only reach the superclass.
        if (requestCode != REQUEST_CODE_EDIT) {
            return;
        }
        // A deleted discussion cannot be shown, so the lists are told to reload and this screen
        // closes. RESULT_OK reloads instead, and any other result code changes nothing.
        if (resultCode == RESULT_DISCUSSION_DELETED) {
            SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(discussionId));
            finish();
        } else if (resultCode == Activity.RESULT_OK) {
            onRefresh(true);
        }
    }
}
