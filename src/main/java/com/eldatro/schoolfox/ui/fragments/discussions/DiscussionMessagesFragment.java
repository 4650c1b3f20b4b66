/*
 * Shows the messages of one discussion in a list and lets the user post answers to it. onRefresh
 * restarts the loader, and onLoadFinished passes a successful result to updateUI. updateUI fills
 * the adapter, switches between the answer box and the closed notice, and marks the discussion
 * read. onSendClicked posts a message, and on success asks the activity to refresh, which goes
 * back through the loader. init must run after the view fields are bound, because initAdapter uses
 * rvDiscussionMessages directly. The adapter observer, layout listener and scroll listener share
 * layoutManager and adapter to keep the list scrolled and the scroll-to-bottom button in step.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionMessages;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.DiscussionMessagesLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.adapters.DiscussionMessagesAdapter;
import com.eldatro.schoolfox.ui.adapters.base.WrapContentLinearLayoutManager;
import com.eldatro.schoolfox.ui.fragments.BaseFragment;
import com.eldatro.schoolfox.ui.listeners.ErrorHandler;
import com.eldatro.schoolfox.ui.listeners.OnRefreshListener;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class DiscussionMessagesFragment extends BaseFragment implements OnRefreshListener {

    protected FrameLayout flProgress;
    protected ConstraintLayout clRoot;
    protected RecyclerView rvDiscussionMessages;
    protected TextView tvDisabledMessage;
    protected ImageButton btnSend;
    protected EditText etAnswer;
    protected FloatingActionButton fabScrollToBottom;

    protected String discussionId;
    protected String schoolClassId;
    protected String pupilId = null;
    protected PersistenceFacade persistenceFacade;
    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;

    protected DiscussionMessagesAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Built once, so the same Runnable instance is handed to runWhenReady on every deferred
     * read-marking.
     */
    private Runnable delayedMarkAsRead = () -> markDiscussionAsRead();

    private static final int DISCUSSION_MESSAGES_LOADER_ID = 1835;
    private static final String BUNDLE_SYNC_DISCUSSION = "BUNDLE_SYNC_DISCUSSION";
    /**
     * restartLoader puts the sync flag into the args bundle; onCreateLoader reads it back out when
     * it builds a new DiscussionMessagesLoader for discussionId.
     */
    protected LoaderManager.LoaderCallbacks<DiscussionMessagesLoader.Result> messagesLoaderCallback =
            new LoaderManager.LoaderCallbacks<DiscussionMessagesLoader.Result>() {
                @Override public Loader<DiscussionMessagesLoader.Result> onCreateLoader(int id, Bundle args) {
                    // A loader started without a bundle gets null args, which counts as no sync.
                    boolean syncDiscussion = args != null && args.getBoolean(BUNDLE_SYNC_DISCUSSION);
                    return new DiscussionMessagesLoader(getContext(), discussionId, syncDiscussion);
                }

                @Override
                public void onLoadFinished(Loader<DiscussionMessagesLoader.Result> loader,
                                           DiscussionMessagesLoader.Result data) {
                    // An error is only forwarded when the activity is an ErrorHandler. The
                    // progress overlay is hidden either way, and the list stays as it was.
                    if (data.hasError()) {
                        setLoading(false);
                        if (getActivity() instanceof ErrorHandler) {
                            ((ErrorHandler) getActivity()).onHandleError(data.getError());
                        }
                    } else {
                        updateUI(data);
                    }
                }

                @Override public void onLoaderReset(Loader<DiscussionMessagesLoader.Result> loader) {

                }
            };

    protected void init() {
        initAdapter();
    }

    /**
     * The observer is registered before the adapter is attached, so the first submitList already
     * triggers the initial scroll.
     */
    private void initAdapter() {
        layoutManager = new WrapContentLinearLayoutManager(getContext());
        adapter = new DiscussionMessagesAdapter();
        adapter.registerAdapterDataObserver(observer);
        rvDiscussionMessages.setLayoutManager(layoutManager);
        rvDiscussionMessages.setAdapter(adapter);
        rvDiscussionMessages.addOnLayoutChangeListener(onLayoutChangeListener);
        rvDiscussionMessages.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onDestroy() {
        // The view fields may already be null here, because onDestroyView in
        // DiscussionMessagesFragment_ clears them before onDestroy; removal is then skipped.
        if (rvDiscussionMessages != null) {
            rvDiscussionMessages.removeOnLayoutChangeListener(onLayoutChangeListener);
            rvDiscussionMessages.removeOnScrollListener(onScrollListener);
        }

        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        super.onDestroy();
    }

    private void updateUI(DiscussionMessagesLoader.Result data) {
        // A result that arrives after the fragment is detached is dropped, and the progress
        // overlay is left untouched.
        if (getContext() == null) {
            return;
        }
        setLoading(false);
        adapter.setUserId(data.getUserId());
        adapter.submitList(data.getDiscussionMessagesItems());

        boolean discussionClosed = data.getDiscussion().isClosed();
        tvDisabledMessage.setVisibility(discussionClosed? View.VISIBLE : View.GONE);
        btnSend.setVisibility(discussionClosed ? View.GONE : View.VISIBLE);
        etAnswer.setVisibility(discussionClosed ? View.GONE : View.VISIBLE);
        // The send button is hidden whenever the box is completely empty, even in an open
        // discussion; onAnswerTextChanged shows it again once non-blank text is typed.
        if (etAnswer.getText().toString().isEmpty()) {
            btnSend.setVisibility(View.GONE);
        }
        // When offline, a dialog is shown and read-marking is skipped for this load, with no
        // retry.
        if (!NetworkUtil.isInternetAvailable(getContext())) {
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title));
        } else {
            // If the page is visible the discussion is marked read now; otherwise the same
            // Runnable is deferred through runWhenReady.
            if (getUserVisibleHint()) {
                markDiscussionAsRead();
            } else {
                runWhenReady(delayedMarkAsRead);
            }
        }
    }

    /**
     * Connectivity is checked again because the deferred call may run long after updateUI; the
     * remote result is ignored either way.
     */
    private void markDiscussionAsRead() {
        if(getContext() == null) return;
        if (NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.markDiscussionAsRead(discussionId, new FutureCallback<JsonElement>() {
                @Override
                public void onSuccess(JsonElement result) {

                }

                @Override
                public void onFailure(Throwable t) {

                }
            });
        }
    }

    /**
     * restartLoader drops the previous loader's data and always creates a fresh loader with the
     * given flag.
     */
    private void restartLoader(boolean syncDiscussion) {
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_SYNC_DISCUSSION, syncDiscussion);
        getLoaderManager().restartLoader(DISCUSSION_MESSAGES_LOADER_ID, args, messagesLoaderCallback);
    }

    /**
     * Returns early when the overlay already has the wanted visibility, so no fade starts; for
     * example, setLoading(false) while it is GONE does nothing.
     */
    private void setLoading(boolean loading) {
        if (flProgress.getVisibility() == (loading ? View.VISIBLE : View.GONE)) {
            return;
        }

        TransitionManager.beginDelayedTransition(clRoot, new Fade().addTarget(flProgress));
        flProgress.setVisibility(loading? View.VISIBLE : View.GONE);
    }

    /**
     * Returns true only after showing the no-access dialog; false lets the caller forward the
     * error. The text is built from the exception message followed by the HTTP status code, so a
     * null message with status 403 gives "403", and the forbidden code is matched as a substring.
     * While the fragment is being removed, nothing is checked and false is returned.
     */
    private boolean handleSendError(Throwable t) {
        if (!isRemoving()) {
            String errorMessage = "";
            if(t.getMessage() != null) {
                errorMessage += t.getMessage();
            }
            if(t instanceof MobileServiceException) {
                MobileServiceException mobileServiceException = (MobileServiceException) t;
                ServiceFilterResponse response = mobileServiceException.getResponse();
                if(response != null && response.getStatus() != null) {
                    errorMessage += response.getStatus().code;
                }
            }
            if (errorMessage.contains(getString(R.string.error_code_forbidden))) {
                DialogUtils.createAndShowDialog(getContext(), getString(R.string.discussion_messages_no_access),
                        getString(R.string.error), () -> {
                            // Confirming the dialog asks the activity for a full refresh with
                            // initial set to true.
                            if (getActivity() instanceof OnRefreshListener) {
                                ((OnRefreshListener) getActivity()).onRefresh(true);
                            }
                        });
                return true;
            }
        }
        return false;
    }

    final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            // Several items inserted at once is treated as the first load, so the list jumps to
            // the adapter's last-read index; a single insert follows the bottom only if the user
            // was already near it.
            if (itemCount > 1) { // startUp message init
                layoutManager.scrollToPosition(adapter.getLastReadMessageIndex());
            } else {
                if (isLastVisible()) {
                    // Example: with 20 items after the insert and the last fully visible position
                    // at 18, isLastVisible holds (18 >= 18), so the list scrolls to position 19.
                    layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                }
            }
        }
    };

    boolean isLastVisible() {
        // Item count is read after an insert, so count - 2 is the previous last item; being one
        // item short of the end still counts as at the bottom.
        return layoutManager.findLastCompletelyVisibleItemPosition() >= (adapter.getItemCount() - 2);
    }


    // keeps the latest messages in view when the list gets shorter, e.g. when the keyboard opens
    final View.OnLayoutChangeListener onLayoutChangeListener = (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
        // A positive offset means the bottom edge moved up, for example from 1600 to 900 px, so
        // the list scrolls 700 px to keep the same messages in view.
        int offset =  oldBottom - bottom;
        if (offset > 0) {
            rvDiscussionMessages.scrollBy(left, offset);
        }
    };

    final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // On an empty list both sides are -1, because RecyclerView reports no visible position
            // as -1, so the button stays hidden.
            if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount()-1) {
                fabScrollToBottom.hide();
            } else {
                fabScrollToBottom.show();
            }
        }
    };

    @Override
    public void onRefresh(boolean initial) {
        // A refresh always reloads without sync; only an initial refresh shows the overlay, while
        // other refreshes keep its current state.
        fabScrollToBottom.hide();
        restartLoader(false);
        if (initial) {
            setLoading(true);
        }
    }

    protected void onAnswerTextChanged(CharSequence s) {
        // Trimming means whitespace-only text counts as empty, so the send button stays hidden.
        boolean isAnswerEmpty = s.toString().trim().isEmpty();

        // Skips the fade when the button already has the right visibility; this method runs on
        // every keystroke.
        if (btnSend.getVisibility() == (isAnswerEmpty ? View.GONE : View.VISIBLE)) {
            return;
        }

        TransitionManager.beginDelayedTransition(clRoot, new Fade().addTarget(btnSend));
        btnSend.setVisibility(isAnswerEmpty? View.GONE : View.VISIBLE);
    }

    protected void onSendClicked() {
        if (getContext() != null && NetworkUtil.isInternetAvailable(getContext())) {
            // The overlay stays on until a load result or a send failure hides it.
            setLoading(true);

            Users user = settingsFacade.getUser();
            DiscussionMessages discussionMessages = new DiscussionMessages();
            // The content is sent exactly as typed, untrimmed; pupilId stays null unless it was
            // passed as an argument.
            discussionMessages.setContent(etAnswer.getText().toString());
            discussionMessages.setDiscussionId(discussionId);
            discussionMessages.setSchoolClassId(schoolClassId);
            discussionMessages.setPupilId(pupilId);
            discussionMessages.setCreatedBy(user.getId());
            discussionMessages.setUpdatedBy(user.getId());
            remoteFacade.sendDiscussionMessage(discussionMessages, new FutureCallback<DiscussionMessages>() {
                @Override public void onSuccess(DiscussionMessages result) {
                    // Posting to the view runs the text clearing and the refresh request on the UI
                    // thread.
                    etAnswer.post(() -> {
                        etAnswer.getText().clear();
                        setLoading(true);
                        if (getActivity() instanceof OnRefreshListener) {
                            ((OnRefreshListener) getActivity()).onRefresh(false);
                        }
                    });
                }

                @Override public void onFailure(Throwable t) {
                    // etAnswer is null once the view is destroyed, and then the overlay is not
                    // touched.
                    if (etAnswer != null) {
                        etAnswer.post(() -> setLoading(false));
                    }
                    // Errors that handleSendError does not handle go to the activity, if it is an
                    // ErrorHandler.
                    if(!handleSendError(t)) {
                        if (getActivity() instanceof ErrorHandler) {
                            ((ErrorHandler) getActivity()).onHandleError(t);
                        }
                    }
                }
            });
        } else {
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.internet_connection_dialog), getString(R.string.internet_connection_dialog_title));
        }
    }

    protected void onScrollToBottomClicked() {
        // Guards against a destroyed view and an empty list, where the last position would be -1.
        if (rvDiscussionMessages != null && adapter != null && adapter.getItemCount() > 0) {
            rvDiscussionMessages.smoothScrollToPosition(adapter.getItemCount() - 1);
        }
    }
}
