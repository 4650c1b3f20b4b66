/*
 * Runs a two-step discussion editor that keeps all of its state in this activity; the step
 * fragments report their changes through DiscussionEditListener. init shows the content step and
 * starts a loader for the current teacher and the participant ids, with the progress overlay up
 * until that loader answers. Toolbar actions validate topic and content and then open the
 * participants step, save an edit, return from the participants step, or create the discussion.
 * Save results reach views and dialogs only through runOnUiThread.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.DiscussionsApiModel;
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.DiscussionPupilsAndTeachersIdsLoader;
import com.eldatro.schoolfox.ui.fragments.discussions.ChooseDiscussionParticipantsFragment;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionContentEditFragment;
import com.eldatro.schoolfox.ui.fragments.discussions.DiscussionContentEditFragment_;
import com.eldatro.schoolfox.ui.listeners.DiscussionEditListener;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates a discussion of schoolClassId, or edits discussionId. The first step holds topic, text
 * and (new discussions only) files, the second the participants. A new discussion is created
 * with its participants, then its files are uploaded and its details screen opens; an edited one
 * is saved from either step.
 */
public class DiscussionEditActivity extends BaseActivity implements DiscussionEditListener {

    /**
     * Identifies the participant-id loader in this activity's LoaderManager.
     */
    private static final int PARTICIPANTS_IDS_LOADER_ID = 2341;

    protected RemoteFacade remoteFacade;

    protected FrameLayout flContainer;
    protected FrameLayout flRoot;
    protected FrameLayout flProgress;

    protected String schoolClassId;
    /**
     * Null when creating, and isEdit depends only on that. A successful create sets it to the new
     * id.
     */
    protected String discussionId;

    /**
     * Topic and content are kept current by onTopicChanged and onContentChanged; isContentValid
     * rejects null or empty values.
     */
    protected String topic;
    protected String content;
    protected String currentTeacherId;
    /**
     * Replaced by onAttachmentsChanged; an empty list makes a create skip the upload.
     */
    protected ArrayList<AttachmentFile> attachmentFiles = new ArrayList<>();
    /**
     * Null until the loader delivers or the participants step reports a choice; showParticipants
     * does nothing while either list is null.
     */
    protected ArrayList<String> teacherIds;
    protected ArrayList<String> pupilIds;
    /**
     * Pupil count reported by the participants step. It is added to the teacher count for the
     * content step's summary and is not derived from pupilIds.
     */
    protected int realPupilsParticipantsCount;

    private final LoaderManager.LoaderCallbacks<DiscussionPupilsAndTeachersIdsLoader.Result> idsCallbacks =
            new LoaderManager.LoaderCallbacks<DiscussionPupilsAndTeachersIdsLoader.Result>() {
                @NonNull
                @Override
                public Loader<DiscussionPupilsAndTeachersIdsLoader.Result> onCreateLoader(int id, @Nullable Bundle args) {
                    // Both ids are passed as they stand, so discussionId is null when creating.
                    return new DiscussionPupilsAndTeachersIdsLoader(DiscussionEditActivity.this, discussionId, schoolClassId);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<DiscussionPupilsAndTeachersIdsLoader.Result> loader,
                                           DiscussionPupilsAndTeachersIdsLoader.Result data) {
                    // The overlay hides on both outcomes. On error the dialog's callback finishes
                    // the activity, and the id lists stay null.
                    onLoadingStateChanged(false);
                    if (data.getError() != null) {
                        DialogUtils.createAndShowDialog(DiscussionEditActivity.this,
                                getString(R.string.internet_connection_dialog),
                                getString(R.string.internet_connection_dialog_title),
                                DiscussionEditActivity.this::finish, false);
                        return;
                    }
                    // Always taken from the load, even when the id lists were restored.
                    currentTeacherId = data.getCurrentTeacherId();
                    // Ids restored from the saved state are the user's newer choice.
                    if (pupilIds == null) {
                        pupilIds = new ArrayList<>(data.getPupilIds());
                    }
                    if (teacherIds == null) {
                        teacherIds = new ArrayList<>(data.getTeacherIds());
                        // The creator takes part in a new discussion.
                        if (!isEdit() && currentTeacherId != null) {
                            // Example: a new discussion by teacher T with loaded teachers [A]
                            // starts with [A, T]; when editing, the loaded list is used unchanged.
                            teacherIds.add(currentTeacherId);
                        }
                    }
                }

                @Override
                public void onLoaderReset(@NonNull Loader<DiscussionPupilsAndTeachersIdsLoader.Result> loader) {
                }
            };

    void init() {
        // The fragment is only added when the container is empty, so after recreation the restored
        // fragment is kept instead of a second one being stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, DiscussionContentEditFragment_.builder()
                            .schoolClassId(schoolClassId)
                            .discussionId(discussionId)
                            .build(), DiscussionContentEditFragment.TAG)
                    .commit();
        }
        // The overlay stays up until onLoadFinished; after a configuration change, initLoader may
        // deliver the retained result at once.
        onLoadingStateChanged(true);
        LoaderManager.getInstance(this).initLoader(PARTICIPANTS_IDS_LOADER_ID, null, idsCallbacks);
    }

    private boolean isEdit() {
        return discussionId != null;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // Continue and save-discussion validate first and do nothing more on failure. Done and
        // save act without validating here; the first two return true even when the check fails.
        if (itemId == R.id.action_continue) {
            if (isContentValid()) {
                showParticipants();
            }
            return true;
        } else if (itemId == R.id.action_save_discussion) {
            if (isContentValid()) {
                updateDiscussion();
            }
            return true;
        } else if (itemId == R.id.action_done) {
            // Editing: the chosen participants are kept and saved with the discussion.
            getSupportFragmentManager().popBackStack();
            // Done pops the participants step and then refreshes the participant count shown on
            // the content step.
            updateParticipantsCount();
            return true;
        } else if (itemId == R.id.action_save) {
            createDiscussion();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean isContentValid() {
        // The topic is checked before the content, so with both empty only the topic message
        // shows. The dialog title follows create or edit mode.
        if (TextUtils.isEmpty(topic)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.msg_error_message_topic), getString(getTitleRes()));
            return false;
        }
        if (TextUtils.isEmpty(content)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.msg_error_message_content), getString(getTitleRes()));
            return false;
        }
        return true;
    }

    private int getTitleRes() {
        return isEdit() ? R.string.edit_discussion : R.string.new_discussion;
    }

    private void showParticipants() {
        // The ids are still loading; the step opens once they are there.
        if (pupilIds == null || teacherIds == null) {
            return;
        }
        // replace with addToBackStack lets popBackStack bring the same content fragment back
        // instead of building a new one.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ChooseDiscussionParticipantsFragment.getInstance(schoolClassId,
                        currentTeacherId, pupilIds, teacherIds, isEdit()), ChooseDiscussionParticipantsFragment.TAG)
                .addToBackStack(ChooseDiscussionParticipantsFragment.TAG)
                .commit();
    }

    private void updateParticipantsCount() {
        // Executes the pop queued just before, so the content fragment is back in place when it is
        // found and updated.
        getSupportFragmentManager().executePendingTransactions();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(DiscussionContentEditFragment.TAG);
        if (fragment instanceof DiscussionContentEditFragment) {
            ((DiscussionContentEditFragment) fragment).updateParticipants(realPupilsParticipantsCount + teacherIds.size());
        }
    }

    private void createDiscussion() {
        onLoadingStateChanged(true);
        // The id argument is null and the new id is read from the result; the chosen pupil and
        // teacher ids go with the model.
        remoteFacade.createDiscussion(new DiscussionsApiModel(null, topic, content, schoolClassId, null, pupilIds, teacherIds),
                new FutureCallback<Discussions>() {
                    @Override
                    public void onSuccess(Discussions result) {
                        discussionId = result.getId();
                        // With no files, the details screen opens at once. Otherwise it opens only
                        // once the upload ends, and sendAttachments runs on the callback's thread
                        // rather than the UI thread.
                        if (attachmentFiles == null || attachmentFiles.isEmpty()) {
                            runOnUiThread(() -> onAttachmentsSentSuccessInUi(result.getId()));
                        } else {
                            sendAttachments(result.getId());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        onSaveFailed(t);
                    }
                });
    }

    private void updateDiscussion() {
        onLoadingStateChanged(true);
        // Uses the same model with the current id. On success the lists reload, and RESULT_OK
        // makes the details screen reload as well.
        remoteFacade.updateDiscussion(new DiscussionsApiModel(discussionId, topic, content, schoolClassId, null, pupilIds, teacherIds),
                new FutureCallback<Discussions>() {
                    @Override
                    public void onSuccess(Discussions result) {
                        runOnUiThread(() -> {
                            onLoadingStateChanged(false);
                            SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(discussionId));
                            setResult(Activity.RESULT_OK);
                            finish();
                        });
                    }

                    @Override
                    public void onFailure(@NonNull Throwable t) {
                        onSaveFailed(t);
                    }
                });
    }

    /**
     * Uploads the files chosen on the first step to the new discussion (background thread).
     */
    protected void sendAttachments(String lastMessageId) {
        // Receives the new discussion's id from createDiscussion as lastMessageId, and passes the
        // same id on when the upload ends.
        remoteFacade.uploadDiscussionAttachments(lastMessageId, attachmentFiles, new RemoteFacade.Listener<Void>() {
            @Override
            public void onSuccess(Void item) {
                runOnUiThread(() -> onAttachmentsSentSuccessInUi(lastMessageId));
            }

            @Override
            public void onFailed(Throwable throwable) {
                // The discussion exists already, so it is opened even though a file is missing.
                runOnUiThread(() -> DialogUtils.createAndShowDialog(DiscussionEditActivity.this,
                        getString(R.string.server_error_message), getString(R.string.discussion_attachments),
                        () -> onAttachmentsSentSuccessInUi(lastMessageId), false));
            }
        });
    }

    /**
     * The new discussion is ready: the lists reload it and its details screen replaces this one.
     */
    protected void onAttachmentsSentSuccessInUi(String newDiscussionId) {
        // Opens the details screen on the messages tab, since isNewFile is false, and returns
        // RESULT_OK to the caller before closing this screen.
        onLoadingStateChanged(false);
        SchoolFoxApplication.getEventBus().postSticky(new ReloadDiscussionEvent(newDiscussionId));
        DiscussionDetailsActivity_.intent(this)
                .schoolClassId(schoolClassId)
                .discussionId(newDiscussionId)
                .isNewFile(false)
                .start();
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void onSaveFailed(Throwable t) {
        runOnUiThread(() -> {
            onLoadingStateChanged(false);
            // Errors taken by onHandleError get no further dialog. Any other error shows the
            // generic server error dialog, titled for create or edit.
            if (onHandleError(t)) {
                return;
            }
            DialogUtils.createAndShowDialog(this, getString(R.string.server_error_message), getString(getTitleRes()));
        });
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
        // Shared by the loader, both saves and the step fragments through DiscussionEditListener.
        flProgress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onTopicChanged(String s) {
        topic = s;
    }

    @Override
    public void onContentChanged(String s) {
        content = s;
    }

    @Override
    public void onEditParticipantsClicked() {
        showParticipants();
    }

    @Override
    public void onChooseParticipantsBackPressed() {
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onSelectedPupilsUpdated(List<String> selectedPupils, int selectedPupilsCount) {
        // Copies the list, so later changes to the fragment's list do not change what is sent. The
        // count is stored separately.
        pupilIds = new ArrayList<>(selectedPupils);
        realPupilsParticipantsCount = selectedPupilsCount;
    }

    @Override
    public void onSelectedTeachersUpdated(List<String> selectedTeachers) {
        // Copies the list so that it is independent of the fragment's list.
        teacherIds = new ArrayList<>(selectedTeachers);
    }

    @Override
    public void onAttachmentsChanged(List<AttachmentFile> selectedAttachments) {
        // Copies the selection; createDiscussion then checks this list to decide whether to
        // upload.
        attachmentFiles = new ArrayList<>(selectedAttachments);
    }
}
