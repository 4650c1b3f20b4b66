package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.presentation.screen.main.MainActivity;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the screens that write and send a message. signMessage() stamps the message with the
 * sender and class, then runs the steps save (local store), push, send to the recipients and
 * upload of the attachments. The generated subclasses run the steps on a background thread and
 * showDialog on the UI thread. Each finished step is remembered (and kept in the saved state), so
 * sending again after a failure goes on from the step that failed.
 */
public abstract class SendMessageBaseFragment extends BaseMessageFragment {

    protected RemoteFacade remoteFacade;

    protected SendMessageInfo messageInfo;
    protected String messageId;
    protected String replacedTemplateId;
    protected boolean isMessageSaved;
    protected boolean isMessageSync;
    protected boolean isMessageSend;

    /**
     * Ids of the chosen recipients. Screens without a recipient list have chosen none.
     */
    public List<String> getRecipients() {
        return new ArrayList<>();
    }

    protected void signMessage() {
        Messages message = messageInfo.message;
        Users user = settingsFacade.getUser();
        message.setSchoolClassId(settingsFacade.getCurrentClassId());
        message.setCompletedBySender(false);
        // A parent writes about one of its children, the current pupil.
        if (settingsFacade.isParent()) {
            message.setPupilId(settingsFacade.getCurrentPupilId());
        }
        if (user != null) {
            message.setCreatedBy(user.getId());
            message.setUpdatedBy(user.getId());
        }

        DialogUtils.showProgressDialog(getFragmentManager());
        if (!isMessageSaved) {
            saveMessage();
        } else if (!isMessageSync) {
            pushChanges();
        } else if (!isMessageSend) {
            sendMessage(messageId);
        } else {
            sendMessagesWithFiles(messageId);
        }
    }

    /**
     * Stores the message in the local sync table; the next step pushes it to the server.
     */
    protected void saveMessage() {
        try {
            Messages saved = persistenceFacade.saveMessage(messageInfo.message);
            messageId = saved.getId();
            messageInfo.message = saved;
            isMessageSaved = true;
        } catch (Exception e) {
            onSendError(e);
            return;
        }
        pushChanges();
    }

    protected void pushChanges() {
        try {
            remoteFacade.push();
            isMessageSync = true;
        } catch (Exception e) {
            onSendError(e);
            return;
        }
        sendMessage(messageId);
    }

    /**
     * A parent sends on behalf of the current pupil; every other role sends without a pupil.
     */
    protected void sendMessage(String id) {
        try {
            if (settingsFacade.isParent()) {
                remoteFacade.sendMessage(id, settingsFacade.getCurrentPupilId(), getRecipients());
            } else {
                remoteFacade.sendMessage(id, getRecipients());
            }
            isMessageSend = true;
        } catch (Exception e) {
            onSendError(e);
            return;
        }
        sendMessagesWithFiles(id);
    }

    protected void sendMessagesWithFiles(String messageId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (messageInfo.files != null && !messageInfo.files.isEmpty()) {
            remoteFacade.attachFilesToMessage(activity, messageId, messageInfo.files);
        }
        activity.runOnUiThread(() -> onMessageSent(activity));
    }

    /**
     * The sticky event makes the message list reload the new message; the main screen is brought
     * back to the top, which closes the screens of the creation flow.
     */
    private void onMessageSent(Activity activity) {
        DialogUtils.hideProgressDialog(getFragmentManager());
        SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(messageId));
        Intent mainIntent = MainActivity.Companion.newIntent(activity);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    /**
     * Runs on the background thread of the failed step. Errors the host handles (unauthorized,
     * inappropriate feature) show no dialog. Otherwise the server's error text is matched like the
     * other message screens do, and showDialog (UI thread) reports it.
     */
    private void onSendError(Exception e) {
        Throwable error = e.getCause() != null ? e.getCause() : e;
        Activity activity = getActivity();
        if (onHandleError(error)) {
            if (activity != null) {
                activity.runOnUiThread(() -> DialogUtils.hideProgressDialog(getFragmentManager()));
            }
            return;
        }
        if (activity == null) {
            return;
        }
        String errorMessage = error.getMessage() == null ? "" : error.getMessage();
        String message;
        if (errorMessage.contains("userIds.required")) {
            message = getString(R.string.error_alert_no_array_pupils_ids);
        } else if (errorMessage.contains("teacherIds.required")) {
            message = getString(R.string.error_alert_no_array_teachers_ids);
        } else if (errorMessage.contains(getString(R.string.error_bad_request))) {
            message = getString(R.string.error_alert_message_validation_failed);
        } else if (errorMessage.contains(getString(R.string.error_not_found))) {
            message = getString(R.string.error_alert_not_found);
        } else {
            message = getString(R.string.server_error_message);
        }
        showDialog(message);
    }

    protected void showDialog(String message) {
        DialogUtils.hideProgressDialog(getFragmentManager());
        if (getActivity() == null) {
            return;
        }
        DialogUtils.createAndShowDialog(getActivity(), message, getString(R.string.msg_error_title));
    }
}
