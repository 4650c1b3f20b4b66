/*
 * Builds the plain-message form of the create-message screen, which holds a topic, a body, an
 * optional due date and attachments, plus a template picker for non-parents. init styles the date
 * and attachment labels and hides the template icon for parents. The click handlers open a date
 * picker or launch the attachment and template screens. Their results return through
 * onActivityResult and fill the shared attachments list and the text fields. isValidMessage gates
 * getMessage, which reads the fields into a new Messages entity, and onBackPressed either closes
 * at once or asks before discarding.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.AddAttachmentsActivity_;
import com.eldatro.schoolfox.ui.activities.ChooseMessageTemplateActivity_;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CreateMessageNormalFragment extends BaseCreateMessageFragment {
    /**
     * These request codes tell the two launched screens apart when their results arrive in
     * onActivityResult, so they must differ from each other.
     */
    private static final int REQUEST_CODE_ATTACHMENTS = 1;
    private static final int REQUEST_CODE_TEMPLATES = 2;

    protected EditText etTopic;
    protected EditText etMessage;
    protected ImageView ivTemplate;
    protected TextView tvAttachments;
    protected TextView tvDate;

    /**
     * Runs once the views are bound, so the label and image fields are set here. Each icon is
     * shrunk to about two thirds of its size; a 48 by 48 icon gets bounds of (int)(48*0.665)=31
     * wide and (int)(48*0.65)=31 high. setCompoundDrawables keeps these explicit bounds when it
     * puts the icon at the label's right end.
     */
    protected void init() {
        super.init();

        Drawable drawableAttachments =
                ContextCompat.getDrawable(getContext(), R.drawable.ic_paperclip_new);
        drawableAttachments.setBounds(0, 0,
                (int) (drawableAttachments.getIntrinsicWidth() * 0.665),
                (int) (drawableAttachments.getIntrinsicHeight() * 0.65));
        tvAttachments.setCompoundDrawables(null, null, drawableAttachments, null);

        Drawable drawableDate = ContextCompat.getDrawable(getContext(), R.drawable.ic_calendar_new);
        drawableDate.setBounds(0, 0,
                (int) (drawableDate.getIntrinsicWidth() * 0.665),
                (int) (drawableDate.getIntrinsicHeight() * 0.65));
        tvDate.setCompoundDrawables(null, null, drawableDate, null);

        // Only non-parent roles can pick a template, so for parents the icon is removed from the
        // layout.
        boolean isParent = settingsFacade.isParent();
        ivTemplate.setVisibility(isParent ? View.GONE : View.VISIBLE);
    }

    @Override
    protected View getView(ViewGroup container) {
        return LayoutInflater.from(getContext())
                .inflate(R.layout.layout_create_message_normal, container, false);
    }

    @Override
    public boolean isValidMessage() {
        if (TextUtils.isEmpty(etTopic.getText())) {
            DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_message_topic), getString(R.string.msg_error_title));
        } else if (TextUtils.isEmpty(etMessage.getText())) {
            DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_message_content), getString(R.string.msg_error_title));
        } else {
            return true;
        }

        return false;
    }

    @Override
    protected Messages getMessage() {
        Messages message = new Messages();
        message.setTopic(etTopic.getText().toString());
        message.setContent(etMessage.getText().toString());
        message.setMessageType(MessageTemplate.UNDEFINED.getEnumName(getContext()));
        try {
            message.setDueDate(defaultDateFormatter.parse(tvDate.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (message.getDueDate() != null) {
            message.setEventDate(message.getDueDate());
        }
        return message;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ReadOnlyPlusFeatureHelper.Companion.isRequestCodeFromDisabledFeatureScreen(requestCode)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_ATTACHMENTS:
                if (resultCode == Activity.RESULT_OK) {
                    // The attachment screen returns the full list, which replaces the old one
                    // instead of being added to it.
                    attachments = data.getParcelableArrayListExtra("EXTRA_ATTACHMENTS");
                    // An empty list restores the placeholder; otherwise the label shows the count,
                    // so 3 files give "3 " followed by the attachments string.
                    tvAttachments.setText(attachments.isEmpty() ?
                            getString(R.string.add_a_file_brackets) :
                            String.format(Locale.getDefault(), "%d %s",
                                    attachments.size(), getString(R.string.attachments)));
                }
                break;
            case REQUEST_CODE_TEMPLATES:
                if (resultCode == Activity.RESULT_OK) {
                    // A chosen template overwrites both the topic and the body, discarding typed
                    // text.
                    MessageTemplates template = data.getParcelableExtra("EXTRA_MESSAGE_TEMPLATE");
                    etTopic.setText(template.getTopic());
                    etMessage.setText(template.getContent());
                }
                break;
        }
    }

    protected void onDateClicked() {
        // The current label text is the picker's starting value. A picked date is written back
        // with the same formatter so getMessage can parse it. Clearing restores the placeholder,
        // which onBackPressed and getMessage treat as no date.
        showDatePickerDialog(tvDate.getText().toString(), true, true, defaultDateFormatter, new DateTimePickerListener() {
            @Override
            public void onDateTimePicked(Date date) {
                tvDate.setText(defaultDateFormatter.format(date));
            }

            @Override
            public void onClearClicked() {
                tvDate.setText(R.string.add_a_date);
            }
        });
    }

    /**
     * Passes the current list so the picker starts from the existing selection; the result returns
     * under the same extra key.
     */
    protected void onAttachmentsClicked() {
        trackingClient.trackEvent(TrackingEvent.Action.ADD_ATTACHMENT);
        startActivityForResult(
                AddAttachmentsActivity_
                        .intent(getContext())
                        .extra("EXTRA_ATTACHMENTS", (ArrayList) attachments)
                        .get(),
                REQUEST_CODE_ATTACHMENTS);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    protected void onTemplateClicked() {
        startActivityForResult(ChooseMessageTemplateActivity_.intent(getContext()).get(),
                REQUEST_CODE_TEMPLATES);
        requireActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Returns the subclass built by its builder, which binds the views, wires the click handlers
     * and then calls init.
     */
    public static CreateMessageNormalFragment getInstance() {
        return CreateMessageNormalFragment_.builder()
                .build();
    }

    @Override
    public void onBackPressed() {
        // The form counts as changed when the topic or body has text, an attachment is held, or
        // the date label no longer shows the placeholder. An untouched form closes without asking.
        boolean isTopicEntered = !TextUtils.isEmpty(etTopic.getText());
        boolean isBodyEntered = !TextUtils.isEmpty(etMessage.getText());
        boolean areAttachmentsAdded = !attachments.isEmpty();
        boolean isDateAdded = !tvDate.getText().toString().equals(getString(R.string.add_a_date));

        if (!isTopicEntered &&
                !isBodyEntered &&
                !areAttachmentsAdded &&
                !isDateAdded) {
            requireActivity().finish();
        } else {
            String confirmationText = getString(R.string.confirmation_dialog_changes);
            // The general wording is the default, and only the teacher role switches it; any other
            // role keeps the default.
            switch (settingsFacade.getActiveRole()) {
                case TEACHER:
                    confirmationText = getString(R.string.confirmation_dialog_changes_teacher);
                    break;
                case PARENT:
                confirmationText = getString(R.string.confirmation_dialog_changes);
                break;

        }

        // Discard finishes the activity, and cancel only dismisses the dialog, so the form stays
        // as it was.
        DialogUtils.createAndShowDialog(
            getActivity(),
                "",
                confirmationText,
                R.string.discard_message,
                R.string.cancel,
                new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        requireActivity().finish();
                        return true;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return true;
                    }
                });
    }
    }
}
