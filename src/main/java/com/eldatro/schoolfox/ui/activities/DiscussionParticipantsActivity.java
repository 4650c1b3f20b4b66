/*
 * Shows the participants of one discussion in a list. init() sets up the toolbar and RecyclerView,
 * then either shows a no-connection dialog whose action finishes the screen, or shows the progress
 * overlay and restarts the loader. The loader callbacks create a DiscussionParticipantsLoader for
 * discussionId, hide the progress and hand the items to the adapter. The view fields and
 * discussionId must be assigned before init() runs. finish() posts a sticky ReloadDiscussionEvent.
 */
package com.eldatro.schoolfox.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.ParticipantItem;
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent;
import com.eldatro.schoolfox.data.loaders.DiscussionParticipantsLoader;
import com.eldatro.schoolfox.ui.adapters.ParticipantsAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class DiscussionParticipantsActivity extends BaseActivity {

    /**
     * Identifies this screen's participants loader in its loader manager.
     */
    private static final int PARTICIPANTS_LOADER_ID = 288;

    /**
     * Passed to the loader unchanged, so if it is still null at init() the loader receives null.
     */
    protected String discussionId;

    /**
     * These views are not looked up here. They must be assigned before init() is called.
     */
    protected Toolbar toolbar;
    protected ConstraintLayout clRoot;
    protected FrameLayout flProgress;
    protected RecyclerView rvParticipants;

    private ParticipantsAdapter adapter;

    protected LoaderManager.LoaderCallbacks<DiscussionParticipantsLoader.Result> discussionLoaderCallback
            = new LoaderManager.LoaderCallbacks<DiscussionParticipantsLoader.Result>() {
        @NonNull
        @Override
        public Loader<DiscussionParticipantsLoader.Result> onCreateLoader(int id, @Nullable Bundle args) {
            return new DiscussionParticipantsLoader(DiscussionParticipantsActivity.this, discussionId);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<DiscussionParticipantsLoader.Result> loader, DiscussionParticipantsLoader.Result data) {
            // The progress is hidden on success and on error alike. On error the list keeps its
            // previous content and nothing is reported.
            setLoading(false);

            if (!data.hasError()) {
                updateUI(data.getParticipantItems());
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<DiscussionParticipantsLoader.Result> loader) {

        }
    };

    protected void init() {
        setSupportActionBar(toolbar);
        setTitle(R.string.participants);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The navigation icon goes through onBackPressed, so leaving by the toolbar still reaches
        // finish().
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        adapter = new ParticipantsAdapter();

        rvParticipants.setAdapter(adapter);
        rvParticipants.setLayoutManager(new LinearLayoutManager(this));
        rvParticipants.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title), this::finish, false);
        } else {
            setLoading(true);
            // restartLoader discards any earlier loader with this id, so each call to init()
            // fetches fresh data.
            getSupportLoaderManager().restartLoader(PARTICIPANTS_LOADER_ID, null, discussionLoaderCallback);
        }
    }

    private void updateUI(List<ParticipantItem> items) {
        adapter.setResources(items);
    }

    private void setLoading(boolean isLoading) {
        // Returns early when the overlay is already in the target state, so no needless fade runs.
        // For example, setLoading(false) while the overlay is GONE does nothing.
        if (flProgress.getVisibility() == (isLoading ? View.VISIBLE : View.GONE)) {
            return;
        }

        // The Fade targets only flProgress, so only the overlay animates within clRoot.
        TransitionManager.beginDelayedTransition(clRoot, new Fade().addTarget(flProgress));
        flProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void finish() {
        // Posted before super.finish. Being sticky, the event still reaches a subscriber that
        // registers after this point.
        SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(discussionId));

        super.finish();
    }
}
