/*
 * Shows one pupils checklist: a collapsing header with the list's name, last-edit date and share
 * state, and a RecyclerView of pupil items that can be ticked and commented on. Two loaders run in
 * sequence. The lists loader delivers the checklist record to updateData, which sets the read-only
 * state and restarts the items loader, whose result fills the adapter and clears the progress
 * overlay. Each tick or comment edit writes all adapter items to local persistence, then starts a
 * conflict-resolving remote sync through the shared DebounceHandler, and leaving through finish()
 * does one more save and sync before closing. The visible progress overlay acts as a busy flag
 * that blocks menu actions and, when online, leaving.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.app.SchoolFoxApplication_;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsDetailsEvent;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.PupilsListItemsLoader;
import com.eldatro.schoolfox.data.loaders.PupilsListsLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.hint.HintPupilsListsCommentsActivity_;
import com.eldatro.schoolfox.ui.activities.hint.HintPupilsListsHiddenMenuActivity_;
import com.eldatro.schoolfox.ui.adapters.PupilsChecklistItemsAdapter;
import com.eldatro.schoolfox.ui.fragments.CommentBottomDialogFragment;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DebounceHandler;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity(R.layout.activity_pupils_checklist_details)
public class PupilsChecklistDetailsActivity extends BaseActivity {

    /**
     * Bundle key that carries the remind request from restartPupilsListsLoader to the lists loader
     * callback, so both sides must use this same constant.
     */
    private static final String BUNDLE_IS_REMIND_MISSING = "BUNDLE_IS_REMIND_MISSING";

    /**
     * Ids received from the starting intent; pupilsListsId also keys the per-list marked-names
     * setting and the reminder request.
     */
    @Extra
    protected String classId;
    @Extra
    protected String pupilsListsId;

    /**
     * Becomes the support action bar in init(), and its title fades in as the app bar collapses.
     */
    @ViewById(R.id.tb_pupils_details_tooblar)
    protected Toolbar tbPupilsDetailsToolbar;

    @ViewById(R.id.et_checklist_details_title)
    protected TextView tvTitle;
    @ViewById(R.id.appBarLayout)
    protected AppBarLayout appBarLayout;
    @ViewById(R.id.rv_pupils_checklist_list)
    protected RecyclerView rvChecklistPupils;
    @ViewById(R.id.tv_checklist_last_edited)
    protected TextView tvLastEdited;
    @ViewById(R.id.tv_checklist_shared_mode)
    protected TextView tvSharedMode;
    @ViewById(R.id.cl_header)
    protected ConstraintLayout clHeader;
    @ViewById(R.id.fl_progress_layout)
    protected FrameLayout flProgressLayout;
    @ViewById(R.id.tv_marked_names_are_not_shown)
    protected TextView tvMarkedNamesAreNotShown;

    @Bean
    protected SettingsFacade settingsFacade;
    @Bean
    protected RemoteFacade remoteFacade;
    @Bean
    protected PersistenceFacade persistenceFacade;

    /**
     * Null until init() creates it, yet read by the loader callbacks, finish() and the menu
     * handlers.
     */
    PupilsChecklistItemsAdapter adapter;
    /**
     * Starts true so the edit and remind menu items stay hidden until updateData has decided
     * ownership and share mode.
     */
    boolean isReadOnly = true;

    /**
     * Distinct ids let the LoaderManager keep the lists loader and the items loader apart;
     * restartLoader with one id replaces only that loader.
     */
    private static final int PUPILS_LISTS_LOADER_ID = 744;
    private static final int PUPILS_LIST_ITEMS_LOADER_ID = 798;
    /**
     * Last checklist record delivered by the lists loader; showRemindMissingDialog reads its
     * counts and names.
     */
    protected PupilsLists pupilsLists;
    /**
     * Shared by the tick path and the comment path, so both queue their save-and-sync through the
     * same handler.
     */
    DebounceHandler handler = new DebounceHandler(1000);


    private LoaderManager.LoaderCallbacks<PupilsListItemsLoader.Result> pupilsListItemsCallback = new LoaderManager.LoaderCallbacks<PupilsListItemsLoader.Result>() {
        @NonNull
        @Override
        public Loader<PupilsListItemsLoader.Result> onCreateLoader(int id, @Nullable Bundle args) {
            // Sync defaults to off when no arguments are given; the restart helpers always pass a
            // bundle.
            boolean withSync = false;
            if (args != null)
                withSync = args.getBoolean("bundle_with_sync");
            return new PupilsListItemsLoader(PupilsChecklistDetailsActivity.this, pupilsListsId, withSync);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<PupilsListItemsLoader.Result> loader, PupilsListItemsLoader.Result result) {
            // The loader is destroyed as soon as it delivers, so each load is a one-shot result
            // and a later reload goes through restartPupilsListItemsLoader.
            getSupportLoaderManager().destroyLoader(loader.getId());
            // A null item list is reported with the not-found text, which handleError matches to
            // show the no-access dialog that closes the screen.
            if (result.getPupilsListItems() == null)
                handleError(new Exception(getString(R.string.error_not_found)));
            else
                updateList(result.getPupilsListItems());
        }

        @Override
        public void onLoaderReset(@NonNull Loader<PupilsListItemsLoader.Result> loader) {
        }
    };

    private LoaderManager.LoaderCallbacks<PupilsListsLoader.Result> pupilsListsCallback = new LoaderManager.LoaderCallbacks<PupilsListsLoader.Result>() {
        // Holds the remind request from onCreateLoader until onLoadFinished and is reset after
        // use, so a later plain reload does not show the dialog again.
        private boolean isRemindMissing = false;

        @NonNull
        @Override
        public Loader<PupilsListsLoader.Result> onCreateLoader(int id, @Nullable Bundle args) {
            boolean withSync = false;
            if (args != null) {
                withSync = args.getBoolean("bundle_with_sync");
                isRemindMissing = args.getBoolean(BUNDLE_IS_REMIND_MISSING);
            }

            return new PupilsListsLoader(PupilsChecklistDetailsActivity.this, classId, pupilsListsId, withSync);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<PupilsListsLoader.Result> loader, PupilsListsLoader.Result result) {
            if (result.getPupilsListItems() == null)
                handleError(new Exception(getString(R.string.error_not_found)));
            else {
                // updateData itself restarts the items loader, so the remind dialog below can
                // appear while items are still loading.
                updateData(result.getPupilsListItems());

                if (isRemindMissing) {
                    isRemindMissing = false;
                    showRemindMissingDialog();
                }
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<PupilsListsLoader.Result> loader) {

        }
    };

    /**
     * Final step of a load: hides the overlay turned on by init, onRefreshData or
     * syncForRemindMissing, then hands the new items to the adapter.
     */
    private void updateList(List<PupilsListItems> items) {
        setInProgress(false);

        adapter.setItems(items);
    }

    /**
     * The annotation runs this on the UI thread, so loader and sync callbacks can call it
     * directly.
     */
    @UiThread
    protected void setInProgress(boolean inProgress) {
        // The fade targets only the overlay and lasts 100 ms, animating inside the overlay's
        // parent.
        TransitionManager.beginDelayedTransition((ViewGroup) flProgressLayout.getParent(), new Fade().addTarget(flProgressLayout).setDuration(100L));
        flProgressLayout.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    /**
     * Applies a freshly loaded checklist to the header, decides whether the current user may edit
     * it, and chains the item reload.
     */
    @UiThread
    protected void updateData(PupilsLists pupilsLists) {
        this.pupilsLists = pupilsLists;
        // One AutoTransition animates the three header texts as they change and become visible.
        TransitionManager.beginDelayedTransition(clHeader, new AutoTransition()
                .addTarget(tvTitle)
                .addTarget(tvLastEdited)
                .addTarget(tvSharedMode));

        // Ownership means the creator id equals the signed-in user's id; the owner always sees the
        // generic shared text and is never read-only.
        boolean isOwnPupilsList = pupilsLists.getCreatedBy().equals(settingsFacade.getUser().getId());

        // Both the toolbar title and the header title get the name, and the app bar offset
        // listener cross-fades between them.
        getSupportActionBar().setTitle(pupilsLists.getName());
        tvTitle.setText(pupilsLists.getName());
        tvTitle.setVisibility(View.VISIBLE);

        String last_edited_date = DateTimeUtils.getFormattedDate(pupilsLists.getUpdatedAt(), DateTimeUtils.datePattern);
        tvLastEdited.setText(String.format("%s %s", getString(R.string.checklist_last_edited), last_edited_date));
        tvLastEdited.setVisibility(View.VISIBLE);

        // NOT_SHARED hides the share line; for other modes the owner sees one text and other users
        // see the text for READ_ONLY or FULL_ACCESS.
        if (pupilsLists.getShareMode() == PupilsLists.ShareMode.NOT_SHARED) {
            tvSharedMode.setVisibility(View.GONE);
        } else {
            tvSharedMode.setVisibility(View.VISIBLE);

            if (isOwnPupilsList)
                tvSharedMode.setText(R.string.checklist_shared_with_co_teachers);
            else {
                switch (pupilsLists.getShareMode()) {
                    case READ_ONLY:
                        tvSharedMode.setText(R.string.checklist_shared_with_co_teachers_in_read_only);
                        break;
                    case FULL_ACCESS:
                        tvSharedMode.setText(R.string.checklist_shared_with_co_teachers_full_access);
                        break;
                }
            }
        }

        // Example: a list created by a colleague with share mode READ_ONLY gives true, while the
        // same list with FULL_ACCESS, or any list the user created, gives false.
        isReadOnly = !isOwnPupilsList && pupilsLists.getShareMode() == PupilsLists.ShareMode.READ_ONLY;
        adapter.setReadOnly(isReadOnly);
        // Rebuilds the menu so onCreateOptionsMenu applies the new isReadOnly to the edit and
        // remind items.
        invalidateOptionsMenu();

        // Items are reloaded with sync each time a checklist record arrives, so the list below
        // matches the record just shown.
        restartPupilsListItemsLoader(true);

        clHeader.setVisibility(View.VISIBLE);
    }

    /**
     * Runs once the views are bound: sets up the toolbar, adapter and app bar listener, then
     * starts the first load.
     */
    @AfterViews
    void init() {
        setSupportActionBar(tbPupilsDetailsToolbar);

        Drawable drawable = ContextExtensionsKt.getDrawable(
                this, R.drawable.ic_eye_off,
                0, ContextCompat.getColor(this, R.color.colorPrimary));
        tvMarkedNamesAreNotShown.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tbPupilsDetailsToolbar.setNavigationIcon(R.drawable.ic_left);
        // Goes through the overridden finish(), so the toolbar back arrow also saves and syncs
        // before closing.
        tbPupilsDetailsToolbar.setNavigationOnClickListener(v -> finish());

        adapter = new PupilsChecklistItemsAdapter(new PupilsChecklistItemsAdapter.OnItemChangeListener() {
            @Override
            public void onCommentClicked(int position, PupilsListItems item) {
                showCommentEditBottomDialog(position, item);
            }

            @Override
            public void onCheckedChanged(int position, PupilsListItems item, boolean isChecked) {
                // The item is changed in place and written back to its adapter position before the
                // save is queued.
                item.setSelected(isChecked);
                adapter.setItem(position, item);

                // The queued lambda reads adapter.getItems() when it runs, so it stores the whole
                // list as it stands then, including toggles made after this one.
                handler.attempt(() -> {
                    persistenceFacade.updatePupilsListItems(adapter.getItems());
                    remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                        }

                        @Override
                        public void onFailed(Throwable throwable) {
                            // A failed sync is shown through handleError, which also hides the
                            // overlay.
                            handleError(throwable);
                            handler.cancel();
                        }
                    });
                });
            }

            @Override
            public void onFirstItemBind(PupilsChecklistItemsAdapter.ChecklistItemsViewHolder item) {
                // The flag is cleared before the hint opens, so the comment hint appears at most
                // once, on the first bound row.
                if (settingsFacade.getNeedShowHintChecklistDetails()) {
                    settingsFacade.setNeedShowHintChecklistDetails(false);
                    View btnComment = item.itemView.findViewById(R.id.btn_comment);
                    showCommentHint(btnComment);
                }
            }
        });
        rvChecklistPupils.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvChecklistPupils.setLayoutManager(new LinearLayoutManager(this));
        rvChecklistPupils.setAdapter(adapter);

        // Fade the header title out and the toolbar title in while the app bar collapses
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // percentage runs from 0 when fully expanded to 1 when fully collapsed, since
            // verticalOffset goes from 0 down to minus the scroll range.
            int scrollRange = appBarLayout.getTotalScrollRange();
            float percentage = (float) Math.abs(verticalOffset) / (float) scrollRange;

            // The header title fades twice as fast as the bar collapses: at 25% collapse alpha is
            // 0.5, and from 50% on it is 0 or below.
            tvTitle.setAlpha(1 - 2 * percentage);

            // White toolbar title whose alpha is 255 times the fraction, e.g. 127 at 50% collapse
            // and 255 when fully collapsed.
            int color = Color.argb((int) (255 * percentage), 255, 255, 255);
            tbPupilsDetailsToolbar.setTitleTextColor(color);
        });

        // The overlay stays on until the lists loader and then the items loader have both
        // delivered.
        setInProgress(true);
        restartPupilsListsLoader(true, false);

        // Offline, the dialog's callback calls the base finish() directly, closing without the
        // save and sync of the overridden finish().
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title), () -> PupilsChecklistDetailsActivity.super.finish(), false);
        }
    }

    /**
     * Shows the comment hint anchored on the given view; nothing happens if that view is not
     * visible.
     */
    final void showCommentHint(View anchorView) {
        if (anchorView.getVisibility() == View.VISIBLE) {
            // Waits for the next pre-draw so the anchor has a measured size and a final screen
            // position.
            anchorView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removed first because pre-draw fires on every frame, and the hint must start
                    // only once.
                    anchorView.getViewTreeObserver().removeOnPreDrawListener(this);

                    int[] location = new int[2];
                    anchorView.getLocationOnScreen(location);

                    // The hint gets the anchor's size and screen coordinates and is started for
                    // result with code 52, which onActivityResult uses to chain the menu hint.
                    HintPupilsListsCommentsActivity_.intent(PupilsChecklistDetailsActivity.this)
                            .anchorViewHeight(anchorView.getMeasuredHeight())
                            .anchorViewWidth(anchorView.getMeasuredWidth())
                            .anchorViewX(location[0])
                            .anchorViewY(location[1])
                            .startForResult(52);

                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
        }
    }

    /**
     * Opens the comment sheet pre-filled with the item's comment; the callback stores the new
     * comment and follows the same save-and-sync path as a tick.
     */
    final void showCommentEditBottomDialog(int position, PupilsListItems item) {
        CommentBottomDialogFragment dialogFragment =
                CommentBottomDialogFragment.newInstance(item.getComment(), comment -> {
                    item.setComment(comment);
                    adapter.setItem(position, item);

                    handler.attempt(() -> {
                        persistenceFacade.updatePupilsListItems(adapter.getItems());
                        remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
                            @Override
                            public void onSuccess(Void result) {
                            }

                            @Override
                            public void onFailed(Throwable throwable) {
                                handleError(throwable);
                                handler.cancel();
                            }
                        });
                    });
                });
        dialogFragment.show(getSupportFragmentManager(), CommentBottomDialogFragment.TAG);
    }

    /**
     * Online, leaving first pushes local changes, and the screen closes only after a successful
     * sync.
     */
    @Override
    public void finish() {
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title), () -> PupilsChecklistDetailsActivity.super.finish(), false);
        } else {
            // Ignored while the overlay shows, so a second back press during a load or sync does
            // nothing.
            if (flProgressLayout.getVisibility() == View.VISIBLE)
                return;

            setInProgress(true);
            // Saves all items locally before the remote sync, so the sync sees the latest ticks
            // and comments.
            persistenceFacade.updatePupilsListItems(adapter.getItems());
            remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
                @Override
                public void onSuccess(Void result) {
                    PupilsChecklistDetailsActivity.super.finish();
                    // A sticky event stays on the bus until removed, so a subscriber that
                    // registers after this screen closes still receives it.
                    SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsEvent());
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // On failure the screen stays open and handleError shows the error.
                    handleError(throwable);
                }
            });
        }
    }

    /**
     * Rebuilt after every invalidateOptionsMenu, so it re-reads the per-list hidden setting and
     * isReadOnly each time; each item is null-checked before use.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_checklist_details, menu);

        MenuItem hideShowMarkedNames = menu.findItem(R.id.action_hide_show_marked_names);

        if (hideShowMarkedNames != null) {
            // The title names the opposite action: when marked names are hidden it offers to show
            // them, and the banner is shown.
            boolean hidden = settingsFacade.isMarkedNamesHidden(pupilsListsId);
            setTvMarkedNamesAreNotShownVisible(hidden);

            hideShowMarkedNames.setTitle(getString(hidden ? R.string.checklist_show_marked_names : R.string.checklist_hide_marked_names));
        }

        MenuItem editItem = menu.findItem(R.id.action_edit);
        if (editItem != null) {
            // Edit and remind are both hidden and disabled for read-only lists, and stay so until
            // the first checklist record has loaded.
            editItem.setVisible(!isReadOnly);
            editItem.setEnabled(!isReadOnly);
        }

        MenuItem remindItem = menu.findItem(R.id.action_remind_missing);
        if (remindItem != null) {
            remindItem.setVisible(!isReadOnly);
            remindItem.setEnabled(!isReadOnly);
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows or hides the banner saying marked names are hidden, animated after a 500 ms start
     * delay.
     */
    private void setTvMarkedNamesAreNotShownVisible(boolean visible) {
        TransitionManager.beginDelayedTransition((ViewGroup) tvMarkedNamesAreNotShown.getParent(),
                new AutoTransition().addTarget(tvMarkedNamesAreNotShown).setStartDelay(500));

        tvMarkedNamesAreNotShown.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the overlay shows, every item is consumed and ignored.
        if (flProgressLayout.getVisibility() == View.VISIBLE)
            return true;

        // Offline, any item opens the no-connection dialog, whose callback closes the screen
        // without syncing.
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title), () -> PupilsChecklistDetailsActivity.super.finish(), false);
            return true;
        } else {
            switch (item.getItemId()) {
                case R.id.action_hide_show_marked_names:
                    // Flips the per-list setting, refreshes the menu title and banner, and reloads
                    // the items without syncing.
                    boolean isHidden = settingsFacade.isMarkedNamesHidden(pupilsListsId);
                    settingsFacade.setIsMarkedNamesHidden(pupilsListsId, !isHidden);
                    invalidateOptionsMenu();
                    restartPupilsListItemsLoader(false);
                    return true;

                case R.id.action_edit:
                    PupilsChecklistSettingsActivity_.intent(this)
                            .classId(classId)
                            .pupilsListsId(pupilsListsId)
                            .start();
                    return true;

                case R.id.action_remind_missing:
                    // Syncs first, then reloads the checklist with the remind flag set; the dialog
                    // appears when that load finishes.
                    syncForRemindMissing();
                    return true;
            }

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Code 52 with RESULT_OK comes back from a hint screen and leads to the hidden-menu hint
     * anchored on the toolbar's overflow button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            View view = findOverflowMenuButton(this, tbPupilsDetailsToolbar);
            // No overflow button found means no second hint.
            if (view == null)
                return;
            // As in showCommentHint, the position is read on the next pre-draw and the listener is
            // removed at once so the hint starts only once.
            view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);

                    HintPupilsListsHiddenMenuActivity_.intent(PupilsChecklistDetailsActivity.this)
                            .anchorViewHeight(view.getMeasuredHeight())
                            .anchorViewWidth(view.getMeasuredWidth())
                            .anchorViewX(location[0])
                            .anchorViewY(location[1])
                            .startForResult(52);

                    return true;
                }
            });
        }
    }

    // Recursively searches the view tree for the toolbar's overflow ("more") button
    private ImageView findOverflowMenuButton(Activity activity, ViewGroup parent) {
        // Depth-first: a child matches when it is an ImageView whose class simple name is
        // OverflowMenuButton, or when it implements ActionMenuView.ActionMenuChildView; other
        // ViewGroups are searched recursively.
        ImageView optionsButton = null;
        if (parent == null) return null;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View childView = parent.getChildAt(i);

            if ((childView instanceof ImageView) && (childView.getClass().getSimpleName().equals("OverflowMenuButton")
                    || childView instanceof ActionMenuView.ActionMenuChildView)) {
                optionsButton = (ImageView) childView;
            } else if (childView instanceof ViewGroup) {
                optionsButton = findOverflowMenuButton(activity, (ViewGroup) childView);
            }

            // The first match at any depth stops the loop; null comes back when nothing matches or
            // parent is null.
            if (optionsButton != null) {
                break;
            }
        }
        return optionsButton;
    }

    /**
     * Replaces any items loader with this id, and onCreateLoader reads the sync flag under the
     * same bundle key used here.
     */
    @UiThread
    protected void restartPupilsListItemsLoader(boolean withSync) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_with_sync", withSync);
        getSupportLoaderManager().restartLoader(PUPILS_LIST_ITEMS_LOADER_ID, args, pupilsListItemsCallback);
    }

    /**
     * Both flags travel in one bundle to pupilsListsCallback.onCreateLoader; a true remind flag
     * comes only from syncForRemindMissing.
     */
    protected void restartPupilsListsLoader(boolean withSync, boolean isRemindMissing) {
        Bundle args = new Bundle();
        args.putBoolean("bundle_with_sync", withSync);
        args.putBoolean(BUNDLE_IS_REMIND_MISSING, isRemindMissing);
        getSupportLoaderManager().restartLoader(PUPILS_LISTS_LOADER_ID, args, pupilsListsCallback);
    }

    /**
     * Shows the overlay and runs a full sync; only on success is the checklist reloaded with the
     * remind flag, so the dialog's counts come from data loaded after that sync.
     */
    private void syncForRemindMissing() {
        setInProgress(true);
        remoteFacade.syncAllResolvingConflicts(new RemoteFacade.Listener<Void>() {
            @Override
            public void onSuccess(Void result) {
                restartPupilsListsLoader(true, true);
            }

            @Override
            public void onFailed(Throwable throwable) {
                handleError(throwable);
            }
        });
    }

    /**
     * Last error dialog opened by handleError; while it shows, further errors are dropped so
     * dialogs do not stack.
     */
    private Dialog dialog;

    /**
     * Reports loader, sync and reminder failures; nothing happens if the activity is finishing or
     * an error dialog is already showing.
     */
    protected void handleError(Throwable throwable) {
        if (isFinishing())
            return;
        if (dialog != null && dialog.isShowing())
            return;

        setInProgress(false);

        // A null message falls back to the generic error text.
        String message = throwable.getMessage() == null ? getString(R.string.error) : throwable.getMessage();
        if (throwable instanceof MobileServiceException) {
            MobileServiceException failure = (MobileServiceException) throwable;
            ServiceFilterResponse response = failure.getResponse();
            // For service errors the HTTP status code is appended, e.g. message "Error" with
            // status 404 becomes "Error404", so the contains checks below can match on the code.
            if (response != null && response.getStatus() != null) {
                message = message + response.getStatus().code;
            }
        }

        // Forbidden and not-found errors close the screen through the base finish(), skipping the
        // save, and post a sticky ReloadPupilsListsEvent for its subscribers.
        if (message.contains(getString(R.string.error_code_forbidden)) ||
                message.contains(getString(R.string.error_message_forbidden))) {
            dialog = DialogUtils.createAndShowDialog(PupilsChecklistDetailsActivity.this, getString(R.string.you_dont_have_permission_pupils_lists), getString(R.string.error), () -> PupilsChecklistDetailsActivity.super.finish(), false);
            SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsEvent());

        } else if (message.contains(getString(R.string.error_not_found)) ||
                message.contains(getString(R.string.error_message_not_found))) {
            dialog = DialogUtils.createAndShowDialog(PupilsChecklistDetailsActivity.this, getString(R.string.you_dont_have_access_pupils_lists), getString(R.string.error), () -> PupilsChecklistDetailsActivity.super.finish(), false);
            SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsEvent());

        } else {
            // Other errors are shown in place, with replacement text for known database and
            // unauthorized messages, and the screen stays open.
            if (message.contains(getString(R.string.error_message_pupils_lists))) {
                message = getString(R.string.error_alert_db_operation_failed);
            } else if (message.contains(getString(R.string.error_unauthorized)) ||
                    message.contains(getString(R.string.error_unauthorized_2))) {
                message = getString(R.string.error_alert_unauthorized);
            }
            dialog = DialogUtils.createAndShowDialog(PupilsChecklistDetailsActivity.this, message, getString(R.string.error));
        }
    }

    /**
     * Offers to send a reminder about pupils not yet checked, using the counts of the last loaded
     * checklist.
     */
    @UiThread
    protected void showRemindMissingDialog() {
        setInProgress(false);

        // E.g. 25 pupils with 22 checked gives 3; with none missing only the overlay is hidden and
        // no dialog appears.
        int missingCount = pupilsLists.getPupilsCount() - pupilsLists.getCheckedPupilsCount();
        if (missingCount < 1)
            return;

        // Count, creator full name and list name fill the format string in that order.
        String message = String.format(getString(R.string.checklist_send_reminder_missing_message),
                String.valueOf(missingCount),
                pupilsLists.getCreatorFullName(),
                pupilsLists.getName());

        DialogUtils.createAndShowDialog(this, getString(R.string.checklist_reminder_preview_title),
                message, new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        // The overlay stays on until sendReminderCallback clears it or handleError
                        // reports the failure.
                        setInProgress(true);
                        remoteFacade.sendReminderPupilsLists(pupilsListsId, sendReminderCallback);
                        return false;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return false;
                    }
                });
    }


    /**
     * Handles the reminder request's result; the JSON is not read, and success only clears the
     * overlay.
     */
    private FutureCallback<JsonElement> sendReminderCallback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(@Nullable JsonElement result) {
            setInProgress(false);
        }

        @Override
        public void onFailure(Throwable t) {
            handleError(t);
        }
    };

    /**
     * Sticky subscription on the main thread, so an event posted before this screen registered is
     * still delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefreshData(ReloadPupilsListsDetailsEvent event) {
        // Removing the sticky event consumes it; the screen reloads only when this call actually
        // removed one, so one posted event triggers one reload.
        ReloadPupilsListsDetailsEvent stickyEvent = SchoolFoxApplication.getEventBus().removeStickyEvent(ReloadPupilsListsDetailsEvent.class);
        if (stickyEvent != null) {
            setInProgress(true);
            restartPupilsListsLoader(true, false);
        }
    }
}
