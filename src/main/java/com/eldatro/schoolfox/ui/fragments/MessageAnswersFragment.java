/*
 * Shows the replies ("instant messages") to one message, lets the user send a reply, and lets the
 * message's creator in a non-parent role switch replies on or off. All state lives in answersInfo,
 * which getInstance or setNewInstantMessagesInfo supplies. updateUI re-renders the views from it,
 * and the remote and loader callbacks change it in place and then call updateUI again. Sending
 * first creates a message group when none is loaded, then saves the reply into that group. Reload
 * events from the event bus and loader restarts refresh the reply list and the replies-allowed
 * flag, and init reads answersInfo, so it must be set before views are bound.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.AnswersInfo;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadInstanceMessageGroupEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageAnswersEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageDetailsEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.loaders.InstantMessagesLoader;
import com.eldatro.schoolfox.data.loaders.MessageDetailsLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.adapters.InstantMessageListAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_nc_messages_answers)
public class MessageAnswersFragment extends BaseNeedAuthorizationFragment {

    public static final String TAG = "MessageAnswersFragment";
    /**
     * Id of the instant-messages loader. The message-details loader uses id 0, so the two ids must
     * differ for both loaders to run on the fragment's LoaderManager.
     */
    private static final int LOADER_ID_INSTANCE_MESSAGES = 1;

    @ViewById(R.id.rv_messages)
    protected RecyclerView conversationRecyclerView;

    @ViewById
    protected EditText answerText;

    @ViewById(R.id.ib_send)
    protected ImageButton sendButton;

    @ViewById(R.id.ll_empty)
    protected LinearLayout emptyAnswersLayout;

    @ViewById(R.id.cl_messages_replies)
    protected ConstraintLayout clAnswer;

    @ViewById(R.id.ll_replies_disabled)
    protected LinearLayout disabledAnswersLayout;

    @ViewById(R.id.tv_disabled_replies)
    protected AppCompatTextView disabledAnswersMessage;

    @ViewById(R.id.tv_messages_title)
    protected AppCompatTextView answersMessageText;

    @ViewById
    protected AppCompatTextView lockSendMessage;

    @ViewById(R.id.tabs)
    protected TabLayout tlTabs;

    @ViewById
    protected ConstraintLayout clRoot;

    @Bean
    protected RemoteFacade remoteFacade;

    @Bean
    protected SettingsFacade settingsFacade;

    /**
     * Optional. When it is null at init, the tab bar is hidden and there is no way to switch to
     * the message layout.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;

    private ProgressDialog progressDialog;

    /**
     * Holds the reply list, the groups, the last loaded group and the replies-allowed flag. Every
     * render reads it and the callbacks mutate it in place, so it must be non-null before init or
     * any callback runs.
     */
    protected AnswersInfo answersInfo;
    /**
     * Draft text that is put back into the input only when the field is empty, so text the user is
     * typing is never overwritten.
     */
    protected String lastNonSendMessage;

    /**
     * The EditText that already has the watcher and layout listener attached. updateUI compares it
     * by identity so one view never gets a second set of listeners.
     */
    private EditText listenedAnswerText;
    /**
     * Value sent in the latest enable/disable request.
     * enableInstantMessageAnswersCallback.onSuccess reads it back because the server response is
     * not parsed.
     */
    private boolean requestedRepliesEnabled;

    /**
     * Overload without a layout listener, which leaves the tab bar hidden.
     */
    public static MessageAnswersFragment getInstance(AnswersInfo info, String lastNonSendMessage) {
        return getInstance(info, lastNonSendMessage, null);
    }

    public static MessageAnswersFragment getInstance(AnswersInfo answersInfo, String lastNonSendMessage,
                                                     MessageDetailsActivity.MessageDetailsLayoutListener listener) {
        // Uses the generated builder so the view binding and bean injection of the generated
        // subclass apply.
        MessageAnswersFragment fragment = MessageAnswersFragment_.builder().build();
        fragment.answersInfo = answersInfo;
        fragment.listener = listener;
        fragment.lastNonSendMessage = lastNonSendMessage;
        return fragment;
    }

    /**
     * Runs once the views are bound. It wires toolbar back navigation, builds the Message and
     * Answers tabs, prepares the progress dialog, marks unread replies as read, restores the draft
     * and then renders through updateUI.
     */
    @AfterViews
    protected void init() {
        // The toolbar belongs to the host activity, so its layout must contain nc_toolbar.
        Toolbar toolbar = getActivity().findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        // Tab index 0 is the message and index 1 is the answers tab; updateUI later relabels index
        // 1 with the reply count.
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.answers));

        if (listener == null) {
            tlTabs.setVisibility(View.GONE);
        } else {
            //Show answers tab by default
            tlTabs.selectTab(tlTabs.getTabAt(1));
            // Registered after selectTab, so the initial selection of the answers tab does not
            // fire a layout change. Any later selection asks the listener to switch layouts.
            tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (listener != null) {
                        listener.onLayoutChangeRequest(MessageAnswersFragment.this);
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        conversationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // Shared by the send flow and the enable/disable flow. It is not cancelable, so the user
        // cannot interact while a request is pending.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle(getString(R.string.send_msg_dialog_title));
        progressDialog.setMessage(getString(R.string.progress_dialog_wait_message));
        progressDialog.setCancelable(false);

        // On success the callback posts sticky reload events so other screens update their unread
        // state.
        if (answersInfo.isHasUnreadInstantMessages()) {
            remoteFacade.markInstantMessagesAsRead(answersInfo.getLastLoadedGroupId(), markInstantMessagesAsReadCallback);
        }

        // Tapping the lock label or the disabled panel asks to enable replies. setRepliesEnabled
        // shows its dialog only to the creator in a non-parent role, so for other users the tap
        // has no effect.
        View.OnClickListener onClickListener = v -> setRepliesEnabled(true);
        lockSendMessage.setOnClickListener(onClickListener);
        disabledAnswersLayout.setOnClickListener(onClickListener);

        // Only an empty field is filled, so text the view already holds is kept.
        if (TextUtils.isEmpty(answerText.getText()) && !TextUtils.isEmpty(lastNonSendMessage)) {
            answerText.setText(lastNonSendMessage);
        }

        updateUI();
    }

    @Override
    protected void runWhenReady(Runnable... runnables) {
        super.runWhenReady(runnables);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**
     * Asks for confirmation, then sends the enable or disable request for this message; the result
     * arrives in enableInstantMessageAnswersCallback. The user counts as creator only if they
     * created the message and the role it was created as (lower-cased for RoleType.get) equals the
     * active role. For example, a user who created it as a parent is not the creator while their
     * teacher role is active. Parents never see the dialog.
     */
    private void setRepliesEnabled(boolean enable) {
        Users users = settingsFacade.getUser();
        final Messages messages = persistenceFacade.getMessagesById(answersInfo.getMessageId());
        final boolean isCreator = (messages.getCreatedBy().equals(users.getId())
                && RoleType.get(messages.getCreatedAsActorType().toLowerCase()) == settingsFacade.getActiveRole());

        if (isCreator && settingsFacade.getActiveRole() != RoleType.PARENT) {
            DialogUtils.createAndShowDialog(
                    getActivity(),
                    "",
                    getString(enable ? R.string.enabling_answers : R.string.disabling_answers),
                    enable ? R.string.enable : R.string.disable,
                    R.string.cancel,
                    new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {

                            showProgressDialog();

                            // Stored before the request starts so the success callback knows which
                            // value to apply.
                            requestedRepliesEnabled = enable;
                            remoteFacade.enableInstantMessages(
                                    answersInfo.getMessageId(), enable,
                                    enableInstantMessageAnswersCallback
                            );

                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return true;
                        }
                    }
            );
        }
    }

    /**
     * Replaces the state with fresh data from the host. If the views are not bound yet, updateUI
     * only refreshes the menu, and init renders later.
     */
    public void setNewInstantMessagesInfo(AnswersInfo info, String lastNonSendMessage) {

        answersInfo = info;
        this.lastNonSendMessage = lastNonSendMessage;

        updateUI();
    }

    public void setListener(MessageDetailsActivity.MessageDetailsLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Handles sticky events on the main thread. An empty group id reloads unconditionally;
     * otherwise only the currently loaded group is reloaded. The sticky event is removed only when
     * handled here, so events for other groups stay available to other subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadMessageAnswersEvent(ReloadMessageAnswersEvent event) {
        if (TextUtils.isEmpty(event.getMessageGroupId())
                || event.getMessageGroupId().equals(answersInfo.getLastLoadedGroupId())) {
            getLoaderManager().restartLoader(LOADER_ID_INSTANCE_MESSAGES, null, updateMessageAnswersCallback);
            SchoolFoxApplication.getEventBus().removeStickyEvent(event);
        }
    }

    /**
     * Checks connectivity first. With a connection, the progress dialog stays up until a save
     * callback dismisses it.
     */
    public void answerSendButtonClicked() {
        if (!NetworkUtil.isInternetAvailable(requireContext())) {
            DialogUtils.createAndShowDialog(
                    getActivity(),
                    getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title)
            );
            return;
        }

        progressDialog.show();

        // No loaded group means this is the first reply in the thread: the group is created first
        // and its callback then saves the message. Otherwise the reply goes straight into the
        // loaded group.
        if (answersInfo.getLastLoadedGroupId() == null) {
            saveInstantMessageGroup();
        } else {
            saveInstantMessage(answersInfo.getLastLoadedGroup());
        }
    }

    /**
     * Renders everything from answersInfo. It rebinds the adapter, picks the visible panels from
     * the replies-allowed flag and whether any replies exist, labels the answers tab with the
     * count, and attaches the input listeners once. There are four states: allowed with replies,
     * allowed without replies, disallowed with replies (lock label text depends on creator status)
     * and disallowed without replies (disabled panel).
     */
    private void updateUI() {

        if (getActivity() != null) {
            // Menu item visibility depends on the replies flag, so the menu is rebuilt on every
            // render.
            getActivity().invalidateOptionsMenu();
        }

        boolean answersReady = answersInfo.getInstantMessages().size() > 0;

        // The views are null before binding, for example when setNewInstantMessagesInfo arrives
        // first. init calls updateUI again once they exist.
        if (conversationRecyclerView == null) {
            return;
        }

        // The adapter wraps the same list instance that addInstantMessageToChat appends to, so
        // notifyDataSetChanged there sees the new item.
        conversationRecyclerView.setAdapter(new InstantMessageListAdapter(getContext(), answersInfo.getInstantMessages()));
        scrollToBottom(false);

        if (answersInfo.isInstantMessagesAllowed()) {
            answerText.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.VISIBLE);
            lockSendMessage.setVisibility(View.GONE);
            disabledAnswersLayout.setVisibility(View.GONE);
            clAnswer.setVisibility(View.VISIBLE);

            if (answersReady) {
                //Show recycler
                conversationRecyclerView.setVisibility(View.VISIBLE);
                emptyAnswersLayout.setVisibility(View.GONE);
            } else {
                //Show text
                conversationRecyclerView.setVisibility(View.GONE);
                emptyAnswersLayout.setVisibility(View.VISIBLE);
                // When the user owns the message and nobody has replied, the input row is hidden
                // and the empty text states that no one has sent a reply.
                if (answersInfo.isOwnedMessage()) {
                    clAnswer.setVisibility(View.GONE);
                    answersMessageText.setText(getString(R.string.answers_nobody_has_sent));
                } else {
                    answersMessageText.setText(getString(R.string.answers_use_text_box_below));
                }
            }

        } else {
            answerText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            lockSendMessage.setVisibility(View.VISIBLE);
            if (answersReady) {
                //Show recycler
                conversationRecyclerView.setVisibility(View.VISIBLE);
                clAnswer.setVisibility(View.VISIBLE);
                emptyAnswersLayout.setVisibility(View.GONE);
                disabledAnswersLayout.setVisibility(View.GONE);
                Messages msg = persistenceFacade.getMessagesById(answersInfo.getMessageId());
                Users users = settingsFacade.getUser();
                // Same creator test as in setRepliesEnabled. Only the creator in a non-parent role
                // gets the sender wording.
                boolean isCreator = (msg.getCreatedBy().equals(users.getId())
                        && RoleType.get(msg.getCreatedAsActorType().toLowerCase()) == settingsFacade.getActiveRole());
                lockSendMessage.setText(isCreator && !settingsFacade.isParent() ? getString(R.string.answers_disabled_sender) : getString(R.string.answers_disabled));
            } else {
                conversationRecyclerView.setVisibility(View.GONE);
                clAnswer.setVisibility(View.GONE);
                emptyAnswersLayout.setVisibility(View.GONE);
                disabledAnswersLayout.setVisibility(View.VISIBLE);
                // Parents see the generic disabled text; every other role sees the sender wording.
                disabledAnswersMessage.setText(settingsFacade.isParent()
                        ? getString(R.string.answers_disabled)
                        : getString(R.string.answers_disabled_sender));
            }
        }

        // With zero replies the label is not touched, so the tab keeps whatever text it already
        // had.
        if (answersInfo.getInstantMessages().size() > 0) {
            tlTabs.getTabAt(1).setText(getString(R.string.answers_with_count, answersInfo.getInstantMessages().size()));
        }

        // Overrides the visibility set above, so the send button shows only when there is text.
        // This check is untrimmed while the watcher trims: an input of "  " shows the button here,
        // and the watcher hides it on the next edit.
        sendButton.setVisibility(TextUtils.isEmpty(answerText.getText()) ? View.GONE : View.VISIBLE);

        // The listeners below are added once per bound input view, since updateUI runs repeatedly.
        if (listenedAnswerText == answerText) {
            return;
        }
        // Recorded before the listeners are attached, so later calls with the same view return at
        // the check above, while a newly bound view gets its own listeners.
        listenedAnswerText = answerText;

        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Ignores edits once the fragment is no longer attached to its activity.
                if (!isAdded())
                    return;
                String text = s.toString().trim();

                // The host receives the trimmed draft and hands it back later as
                // lastNonSendMessage.
                if (getActivity() instanceof OnUpdateLastNonSendMessage) {
                    ((OnUpdateLastNonSendMessage) getActivity()).onLastNonSendMessage(text);
                }

                boolean requestedVisible = !TextUtils.isEmpty(text);
                // Animates only when the visibility actually changes, so typing more characters
                // does not restart the fade.
                if (sendButton.getVisibility() != (requestedVisible ? View.VISIBLE : View.GONE)) {

                    TransitionManager.beginDelayedTransition(clRoot, new Fade().addTarget(sendButton));

                    sendButton.setVisibility(requestedVisible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the last reply in view whenever the input resizes, for example when it grows to
        // several lines.
        answerText.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> scrollToBottom(false));
    }

    /**
     * Returns true when the error is handled here. The text is the exception message, or a generic
     * error string when there is none; for MobileServiceException the HTTP status code is
     * appended, so "Error " with status 403 becomes "Error 403". If that text contains the
     * forbidden code string, a dialog explains that replies are disabled and refreshes on
     * confirmation; otherwise the base class decides. When detached, the method returns true
     * without showing anything.
     */
    @Override
    public boolean onHandleError(Throwable e) {
        if (!isAdded()) {
            return true;
        }
        String errorMsgText = e.getMessage();
        if (errorMsgText == null) {
            errorMsgText = getString(R.string.error);
        }

        if (e instanceof MobileServiceException) {
            MobileServiceException mse = (MobileServiceException) e;
            ServiceFilterResponse response = mse.getResponse();

            if (response != null && response.getStatus() != null) {
                errorMsgText += response.getStatus().code;
            }
        }

        if (errorMsgText.contains(getString(R.string.error_code_forbidden))) {
            DialogUtils.createAndShowDialog(requireActivity(),
                    getString(R.string.answers_disabled_error_message),
                    getString(R.string.error),
                    this::refreshAnswers,
                    false);
            return true;
        }

        return super.onHandleError(e);
    }

    /**
     * Posts a reload of message details for other screens, then reloads the replies-allowed flag
     * through loader 0 (updateMessageCallback hides the progress dialog) and the reply list
     * through loader 1.
     */
    private void refreshAnswers() {
        showProgressDialog();
        SchoolFoxApplication.getEventBus().post(new ReloadMessageDetailsEvent(answersInfo.getMessageId()));
        getLoaderManager().restartLoader(0, null, updateMessageCallback);
        getLoaderManager().restartLoader(LOADER_ID_INSTANCE_MESSAGES, null, updateMessageAnswersCallback);
    }

    /**
     * Creates the reply group for this message, pupil and class on the server. The pupil name
     * comes from the teacher variant or the parent variant depending on the active role. Without a
     * logged-in user nothing is sent.
     */
    protected void saveInstantMessageGroup() {

        Users user = settingsFacade.getUser();
        if (user == null) {
            return;
        }

        InstantMessageGroups instantMessageGroup = new InstantMessageGroups();
        instantMessageGroup.setMessageId(answersInfo.getMessageId());
        instantMessageGroup.setPupilId(answersInfo.getPupilId());
        instantMessageGroup.setSchoolClassId(answersInfo.getSchoolClassId());
        instantMessageGroup.setActive(true);
        instantMessageGroup.setPupilFullName(settingsFacade.isTeacher()
                ? answersInfo.getPupilFullName()
                : answersInfo.getPupilFullNameForParent());
        instantMessageGroup.setCreatorFullName(user.getFullName());

        instantMessageGroup.setCreatedAt(new Date());
        instantMessageGroup.setCreatedBy(user.getId());
        instantMessageGroup.setUpdatedBy(user.getId());

        remoteFacade.saveInstantMessageGroup(instantMessageGroup, saveInstantMessageGroupCallback);
    }

    /**
     * Builds the reply from answersInfo's ids and its last loaded group id instead of from a group
     * object.
     */
    protected void saveInstantMessage() {

        Users user = settingsFacade.getUser();

        InstantMessages instantMessage = new InstantMessages();
        instantMessage.setMessageId(answersInfo.getMessageId());
        instantMessage.setPupilId(answersInfo.getPupilId());
        instantMessage.setSchoolClassId(answersInfo.getSchoolClassId());
        instantMessage.setActive(true);
        instantMessage.setContent(answerText.getText().toString());
        instantMessage.setInstantMessageGroupId(answersInfo.getLastLoadedGroupId());
        instantMessage.setPupilFullName(answersInfo.getPupilFullName());
        instantMessage.setCreatorFullName(user.getFullName());

        instantMessage.setCreatedAt(new Date());
        instantMessage.setCreatedBy(user.getId());
        instantMessage.setUpdatedBy(user.getId());

        remoteFacade.saveInstantMessage(instantMessage, saveInstantMessageCallback);
    }

    /**
     * Builds the reply from the group's pupil, class, id and name plus the current input text,
     * which is sent untrimmed. saveInstantMessageCallback then clears the input and appends the
     * saved reply.
     */
    protected void saveInstantMessage(InstantMessageGroups instantMessageGroup) {

        Users user = settingsFacade.getUser();

        InstantMessages instantMessage = new InstantMessages();
        instantMessage.setMessageId(answersInfo.getMessageId());
        instantMessage.setPupilId(instantMessageGroup.getPupilId());
        instantMessage.setSchoolClassId(instantMessageGroup.getSchoolClassId());
        instantMessage.setActive(true);
        instantMessage.setContent(answerText.getText().toString());
        instantMessage.setInstantMessageGroupId(instantMessageGroup.getId());
        instantMessage.setPupilFullName(instantMessageGroup.getPupilFullName());
        instantMessage.setCreatorFullName(user.getFullName());

        instantMessage.setCreatedAt(new Date());
        instantMessage.setCreatedBy(user.getId());
        instantMessage.setUpdatedBy(user.getId());

        remoteFacade.saveInstantMessage(instantMessage, saveInstantMessageCallback);
    }

    /**
     * Shared failure path for group and message saves. It hides the keyboard, clears the input so
     * the draft is dropped, and dismisses the progress dialog. It then lets onHandleError try the
     * error and falls back to a dialog with the exception message.
     */
    protected void handleSaveFailure(Throwable throwable) {
        hideKeyboard();
        clearInputField();

        progressDialog.dismiss();

        if (onHandleError(throwable))
            return;

        showDialog(throwable.getMessage());
    }

    /**
     * An empty or null message falls back to the generic send error text.
     */
    protected void showDialog(String message) {
        DialogUtils.createAndShowDialog(
                getActivity(),
                TextUtils.isEmpty(message) ? getString(R.string.send_msg_dialog_error) : message,
                getString(R.string.send_msg_dialog_title)
        );
    }

    /**
     * Setting the text fires the watcher, which hides the send button and reports an empty draft
     * to the host.
     */
    protected void clearInputField() {
        answerText.setText(null);
    }

    /**
     * Appends a saved reply to the shared list. If the list was empty before, the screen was in an
     * empty state, so a full updateUI is needed to show the recycler and the tab count.
     */
    protected void addInstantMessageToChat(InstantMessages instantMessage) {
        boolean shouldUpdateLayout = answersInfo.getInstantMessages().size() == 0;

        answersInfo.getInstantMessages().add(instantMessage);
        conversationRecyclerView.getAdapter().notifyDataSetChanged();

        scrollToBottom(true);
        if (shouldUpdateLayout) {
            updateUI();
        }
    }

    /**
     * Scrolls to index size - 1. With no replies nothing happens, so position -1 is never
     * requested.
     */
    private void scrollToBottom(boolean smooth) {
        if (answersInfo.getInstantMessages().size() > 0) {
            if (smooth) {
                conversationRecyclerView.smoothScrollToPosition(answersInfo.getInstantMessages().size() - 1);
            } else {
                conversationRecyclerView.scrollToPosition(answersInfo.getInstantMessages().size() - 1);
            }
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Checks isShowing so it can be called from every completion path whether or not the dialog
     * was shown.
     */
    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Both items need a creator in a non-parent role. Activate shows only when replies are off.
     * The deactivate expression yields false unless replies are allowed and the user is the
     * creator, and then yields true only for non-parents.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        Messages msg = persistenceFacade.getMessagesById(answersInfo.getMessageId());
        Users user = settingsFacade.getUser();
        final boolean isCreator = (msg.getCreatedBy().equals(user.getId())
                && RoleType.get(msg.getCreatedAsActorType().toLowerCase()) == settingsFacade.getActiveRole());
        menu.findItem(R.id.action_activate_replies)
                .setVisible(!answersInfo.isInstantMessagesAllowed() && isCreator && !settingsFacade.isParent());
        menu.findItem(R.id.action_deactivate_replies)
                .setVisible(!answersInfo.isInstantMessagesAllowed() || !isCreator ? false : !settingsFacade.isParent());

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated items start in their default state; onPrepareOptionsMenu sets their
        // visibility.
        inflater.inflate(R.menu.menu_message_replies, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sends both menu items to setRepliesEnabled with the requested state, which repeats the
     * creator check before showing the dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_activate_replies) {
            setRepliesEnabled(true);
            return true;
        }
        if (itemId == R.id.action_deactivate_replies) {
            setRepliesEnabled(false);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //region Callbacks

    private FutureCallback<InstantMessages> saveInstantMessageCallback = new FutureCallback<InstantMessages>() {
        // Clears the input before appending, then closes the progress dialog opened by
        // answerSendButtonClicked.
        @Override
        public void onSuccess(InstantMessages instantMessage) {
            clearInputField();
            addInstantMessageToChat(instantMessage);
            progressDialog.dismiss();
        }

        @Override
        public void onFailure(Throwable throwable) {
            handleSaveFailure(throwable);
        }
    };

    /**
     * Second step of the first reply. It records the new group in the group list and as the last
     * loaded group, so later sends skip group creation, and then saves the typed reply into that
     * group.
     */
    private FutureCallback<InstantMessageGroups> saveInstantMessageGroupCallback = new FutureCallback<InstantMessageGroups>() {
        @Override
        public void onSuccess(InstantMessageGroups instantMessageGroup) {
            answersInfo.getInstantMessageGroups().add(instantMessageGroup);
            answersInfo.setLastLoadedGroupId(instantMessageGroup.getId());
            answersInfo.setLastLoadedGroup(instantMessageGroup);

            saveInstantMessage(instantMessageGroup);
        }

        @Override
        public void onFailure(Throwable throwable) {
            handleSaveFailure(throwable);
        }
    };

    /**
     * After replies are marked read, posts sticky reloads for the message, the group and the
     * inventory. It then restarts the activity's loader 0 with callbacks that ignore the result.
     */
    private FutureCallback<JsonElement> markInstantMessagesAsReadCallback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(answersInfo.getMessageId()));
            SchoolFoxApplication.getEventBus().postSticky(new ReloadInstanceMessageGroupEvent(answersInfo.getLastLoadedGroupId()));
            SchoolFoxApplication.getEventBus().postSticky(new ReloadInventoryEvent());

            if (getActivity() == null) {
                return;
            }
            getActivity().getSupportLoaderManager().restartLoader(0, null, new LoaderManager.LoaderCallbacks<MessagesInfo>() {
                @NonNull
                @Override
                public Loader<MessagesInfo> onCreateLoader(int id, @Nullable Bundle args) {
                    return new MessageDetailsLoader(requireContext(), answersInfo.getMessageId(), true);
                }

                @Override
                public void onLoadFinished(@NonNull Loader<MessagesInfo> loader, MessagesInfo data) {

                }

                @Override
                public void onLoaderReset(@NonNull Loader<MessagesInfo> loader) {

                }
            });
        }

        @Override
        public void onFailure(Throwable throwable) {
            onHandleError(throwable);
        }
    };

    /**
     * Completes the request from setRepliesEnabled. On failure, the dialog text depends on whether
     * the device is currently online.
     */
    FutureCallback<JsonElement> enableInstantMessageAnswersCallback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            // This sets the flag the request asked for; updateMessageCallback then overwrites it
            // with the value from the reloaded message.
            answersInfo.setInstantMessagesAllowed(requestedRepliesEnabled);
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(answersInfo.getMessageId()));
            if (getActivity() == null) {
                return;
            }
            // Uses the activity's LoaderManager at id 0, while refreshAnswers uses the fragment's.
            // updateMessageCallback then hides the progress dialog and re-renders.
            getActivity().getSupportLoaderManager().restartLoader(0, null, updateMessageCallback);
        }

        @Override
        public void onFailure(Throwable throwable) {
            hideProgressDialog();
            if (onHandleError(throwable)) {
                return;
            }
            showDialog(getString(NetworkUtil.isInternetAvailable(requireContext()) ? R.string.server_error_message : R.string.internet_connection_dialog));
        }
    };

    /**
     * Applies the replies-allowed flag from the reloaded message. A null result leaves the state
     * unchanged but still closes the progress dialog.
     */
    LoaderManager.LoaderCallbacks<MessagesInfo> updateMessageCallback = new LoaderManager.LoaderCallbacks<MessagesInfo>() {
        @NonNull
        @Override
        public Loader<MessagesInfo> onCreateLoader(int id, @Nullable Bundle args) {
            return new MessageDetailsLoader(getActivity(), answersInfo.getMessageId(), true);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<MessagesInfo> loader, MessagesInfo data) {
            hideProgressDialog();
            if (data != null) {
                answersInfo.setInstantMessagesAllowed(data.getMessage().isInstantMessagesAllowed());
                updateUI();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<MessagesInfo> loader) {
        }
    };

    /**
     * Loads the replies for the last loaded group id. The loaded list replaces the one in
     * answersInfo, and updateUI then binds a new adapter to it.
     */
    LoaderManager.LoaderCallbacks<List<InstantMessages>> updateMessageAnswersCallback = new LoaderManager.LoaderCallbacks<List<InstantMessages>>() {
        @NonNull
        @Override
        public Loader<List<InstantMessages>> onCreateLoader(int id, @Nullable Bundle args) {
            return new InstantMessagesLoader(getContext(), answersInfo.getLastLoadedGroupId());
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<InstantMessages>> loader, List<InstantMessages> data) {
            if (data != null) {
                answersInfo.setInstantMessages(data);
                updateUI();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<InstantMessages>> loader) {
        }
    };

    //endregion

    public interface OnUpdateLastNonSendMessage {
        /**
         * Implemented by the host activity to keep the draft. It is called with the trimmed text
         * on every edit while the fragment is attached.
         */
        void onLastNonSendMessage(String lastNonSendMessage);
    }
}
