/*
 * Lets a user append a note to an existing message, adjust its answer, signature and private
 * settings, and send the change to the server. init reads the message from sendMessageInfo and
 * sets each checkbox and group from the message template, the user's parent role and ownership.
 * The notify button checks for text and asks for confirmation. addNotesToMessage then copies the
 * checkbox states into the message and appends a dated entry to the change history in its
 * properties JSON. It shows a progress dialog and starts updateMessage, which sends the file list
 * and the message. The callback either closes the screen with RESULT_OK or hides the progress
 * dialog and shows a mapped error.
 */
package com.eldatro.schoolfox.ui.activities;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.MessageChange;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.layout_message_notes)
public class MessageNotesActivity extends ToolbarActivity {
    @Bean
    protected SettingsFacade settingsFacade;
    @Bean
    protected PersistenceFacade persistenceFacade;
    @Bean
    protected RemoteFacade remoteFacade;

    /**
     * Carries the message being edited and its file list; init and addNotesToMessage read and set
     * fields on sendMessageInfo.message itself, so that object, with the new values, is what
     * updateMessage sends.
     */
    @Extra
    protected SendMessageInfo sendMessageInfo;
    @ViewById(R.id.notes)
    EditText notes;
    @ViewById(R.id.cb_signature_allowed)
    CheckBox cbSignatureAllowed;
    @ViewById(R.id.cb_answers_allowed)
    CheckBox cbAnswersAllowed;
    @ViewById(R.id.cb_private_mode)
    CheckBox cbPrivateMode;

    @ViewById(R.id.group_signature)
    Group gpSignature;
    @ViewById(R.id.group_answers)
    Group gpAnswers;
    @ViewById(R.id.group_private_mode)
    Group gpPrivateMode;


    /**
     * Sets the edit-notes title and makes the toolbar's navigation icon act like the back button,
     * so leaving this way sends nothing.
     */
    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);

        actionBar.setTitle(R.string.msg_edit_notes);

        final Toolbar toolbar = findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @AfterViews
    void init() {
        Messages message = sendMessageInfo.message;
        // Each checkbox label turns bold while checked and normal otherwise; the listeners are set
        // before the setChecked calls below so any state change made there also restyles the
        // label.
        cbAnswersAllowed.setOnCheckedChangeListener((compoundButton, b) -> cbAnswersAllowed.setTypeface(null, cbAnswersAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        cbSignatureAllowed.setOnCheckedChangeListener((compoundButton, b) -> cbSignatureAllowed.setTypeface(null, cbSignatureAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        cbPrivateMode.setOnCheckedChangeListener((compoundButton, b) -> cbPrivateMode.setTypeface(null, cbPrivateMode.isChecked() ? Typeface.BOLD : Typeface.NORMAL));
        Drawable dr = ContextCompat.getDrawable( this, R.drawable.ic_user_new );
        cbPrivateMode.setCompoundDrawablesWithIntrinsicBounds(null,null,dr,null);

        // Events and surveys hide both the answer and signature options; every other template
        // decides by template, role and ownership.
        MessageTemplate type = MessageTemplate.getMessageTemplateByName(this, message.getMessageType());
        if (type == MessageTemplate.EVENT || type == MessageTemplate.SURVEY) {
            gpAnswers.setVisibility(View.GONE);
            gpSignature.setVisibility(View.GONE);
        } else {
            boolean isParent = settingsFacade.isParent();
            boolean isOwned = message.isOwned();

            Drawable dr1 = ContextCompat.getDrawable( this, R.drawable.ic_signature );
            cbSignatureAllowed.setCompoundDrawablesWithIntrinsicBounds(null,null, dr1,null);
            gpSignature.setVisibility(type == MessageTemplate.UNDEFINED || type == MessageTemplate.EMERGENCY ? View.VISIBLE : View.GONE);

            Drawable dr2 = ContextCompat.getDrawable( this, R.drawable.ic_message_square );
            cbAnswersAllowed.setCompoundDrawablesWithIntrinsicBounds(null,null,dr2,null);
            cbAnswersAllowed.setChecked(type == MessageTemplate.UNDEFINED);
            // EMERGENCY messages never show the answers option; for other templates the checkbox
            // takes the stored instant-messages flag and is shown only to a non-parent who owns
            // the message.
            if (type == MessageTemplate.EMERGENCY) {
                gpAnswers.setVisibility(View.GONE);
            } else {
                cbAnswersAllowed.setChecked(message.isInstantMessagesAllowed());
                gpAnswers.setVisibility(!isParent && isOwned ? View.VISIBLE : View.GONE);
            }
            cbSignatureAllowed.setChecked(message.isSignatureRequired());
            // The signature and private-mode groups end up visible only for a non-parent owner,
            // e.g. a parent sees neither even on an UNDEFINED message.
            gpSignature.setVisibility(!isParent && isOwned ? View.VISIBLE : View.GONE);
            gpPrivateMode.setVisibility(!isParent && isOwned ? View.VISIBLE : View.GONE);
        }
        // Applies to every template, including events and surveys.
        cbPrivateMode.setChecked(!message.isPrivate());
    }

    /**
     * Empty notes only show an informative dialog; non-empty notes need confirmation, and only the
     * positive button runs addNotesToMessage and the update.
     */
    @Click(R.id.notify_recipients_btn)
    protected void notifyRecipientsBtnClicked() {
        if (TextUtils.isEmpty(notes.getText())) {
            DialogUtils.createAndShowDialog(this, getString(R.string.msg_edit_notes_empty), getString(R.string.msg_edit_notes));
        } else {
            DialogUtils.createAndShowDialog(this, getString(R.string.msg_update_message), getString(R.string.msg_edit_notify_recipients_alert), new DialogUtils.YesNoListener() {
                @Override
                public boolean onPositiveButtonClick() {
                    addNotesToMessage();
                    return true;
                }

                @Override
                public boolean onNegativeButtonClick() {
                    return true;
                }
            });
        }
    }

    /**
     * Runs on the UI thread through the subclass because it is reached from the network callback;
     * it hides the progress dialog shown in addNotesToMessage and reports RESULT_OK to the caller
     * before closing.
     */
    @UiThread
    protected void finishUpdate() {
        DialogUtils.hideProgressDialog(getSupportFragmentManager());
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Runs off the UI thread through the subclass. The file list for the message id is sent first,
     * then the message itself with callback, whose outcome ends the progress dialog.
     */
    @Background
    protected void updateMessage() {
        remoteFacade.updateFilesList(this, sendMessageInfo.message.getId(), sendMessageInfo.files);
        remoteFacade.updateMessage(sendMessageInfo.message, callback);
    }


    /**
     * Success finishes the screen; failure keeps it open with the user's input so the update can
     * be tried again.
     */
    private final FutureCallback<JsonElement> callback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            finishUpdate();
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            DialogUtils.hideProgressDialog(getSupportFragmentManager());
            // When onHandleError reports the throwable as handled, no alert is shown.
            if (onHandleError(t)) {
                return;
            }

            // A null exception message becomes empty, so no check below matches and the generic
            // server error is shown. Otherwise the first matching resource text picks the alert: a
            // message containing both the bad-request and not-found texts shows the
            // validation-failed alert.
            String message = t.getMessage() == null ? "" : t.getMessage();
            message = message.contains(getString(R.string.error_bad_request)) ? getString(R.string.error_alert_message_validation_failed) :
                    message.contains(getString(R.string.error_not_found)) ? getString(R.string.error_alert_not_found) :
                            message.contains(getString(R.string.error_message_update)) ? getString(R.string.error_alert_validation_error) :
                                    getString(R.string.server_error_message);

            DialogUtils.createAndShowDialog(MessageNotesActivity.this, message, getString(R.string.msg_update_message));
        }
    };


    /**
     * Called from the confirmation dialog's positive button; it reads the widgets and shows the
     * progress dialog, so it needs the UI thread.
     */
    private void addNotesToMessage() {
        Messages message = sendMessageInfo.message;
        message.setInstantMessagesAllowed(cbAnswersAllowed.isChecked());
        message.setSignatureRequired(cbSignatureAllowed.isChecked());
        // The checkbox shows the inverse of the stored flag (see init), so private is its inverse.
        message.setPrivate(!cbPrivateMode.isChecked());
        // A null history starts an empty list. Arrays.asList returns a fixed-size list, so it is
        // copied into an ArrayList before the new entry is added.
        MessageChange[] changes = message.getChanges();
        List<MessageChange> messageChangesList;
        if (changes == null) {
            messageChangesList = new ArrayList<>();
        } else {
            messageChangesList = new ArrayList<>(Arrays.asList(changes));
        }
        MessageChange msgChanges = new MessageChange();
        // The new entry carries the current time in the change-history format and the typed note,
        // and it goes after all earlier entries.
        msgChanges.date = DateTimeUtils.getMessageChangesFormatted(new Date());
        msgChanges.text = this.notes.getText().toString();
        messageChangesList.add(msgChanges);
        try {
            // The whole history, old entries plus the new one, is rewritten under the Changes key
            // with Date and Text fields, replacing any previous Changes value; the other
            // properties stay as getMessagePropertiesAsJSON returned them.
            JSONArray messageChanges = new JSONArray();
            for(MessageChange messageChange: messageChangesList) {
                JSONObject changeObject = new JSONObject();
                changeObject.put("Date", messageChange.date);
                changeObject.put("Text", messageChange.text);
                messageChanges.put(changeObject);
            }
            JSONObject messageProperties = message.getMessagePropertiesAsJSON();
            messageProperties.put("Changes", messageChanges);
            message.setMessageProperties(messageProperties.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtils.showProgressDialog(getSupportFragmentManager());
        updateMessage();
    }
}
