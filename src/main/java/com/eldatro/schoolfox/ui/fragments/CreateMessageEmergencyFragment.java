/*
 * Screen for writing an emergency message, built on BaseCreateMessageFragment: it inflates a
 * layout with a single text field, rejects an empty text with an error dialog, and turns the text
 * into a Messages entity with a fixed topic and the EMERGENCY type. Back press asks before
 * discarding typed text, with wording that depends on the active role, and otherwise just closes
 * the activity.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.utils.DialogUtils;

public class CreateMessageEmergencyFragment extends BaseCreateMessageFragment {


    /**
     * Bound by the subclass in onViewChanged; null until the view exists and again after
     * onDestroyView.
     */
    protected EditText etMessage;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_create_emergency, menu);
    }

    @Override
    protected View getView(ViewGroup container) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_create_message_emergency, container, false);

    }

    @Override
    public boolean isValidMessage() {
        // isEmpty is true for null or zero-length text, so text of only spaces still counts as
        // valid.
        if (TextUtils.isEmpty(etMessage.getText())) {
            DialogUtils.createAndShowDialog(getActivity(),
                    getString(R.string.msg_error_message_content),
                    getString(R.string.msg_emergency_error_title));
            return false;
        }
        return true;
    }

    @Override
    protected Messages getMessage() {
        // Topic comes from a fixed localized string, so every emergency message carries the same
        // topic.
        Messages message = new Messages();

        message.setTopic(getString(R.string.enum_template_emergency));
        message.setContent(etMessage.getText().toString());
        message.setMessageType(MessageTemplate.EMERGENCY.getEnumName(getContext()));

        return message;
    }

    public static CreateMessageEmergencyFragment getInstance() {
        // Returns the subclass through its builder so views, facades and threading are wired up.
        return CreateMessageEmergencyFragment_.builder().build();
    }

    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(etMessage.getText())){
            // Default wording, kept for any role other than TEACHER; PARENT sets the same string
            // explicitly.
            String content = getString(R.string.confirmation_dialog_changes);

            switch (settingsFacade.getActiveRole()){
                case TEACHER:
                    content = getString(R.string.confirmation_dialog_changes_teacher);
                    break;
                case PARENT:
                    content = getString(R.string.confirmation_dialog_changes);
                    break;
            }

            DialogUtils.createAndShowDialog(getActivity(), "", content,
                    R.string.discard_message,
                    R.string.cancel,
                    new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            // Confirming discards the draft by closing the whole activity.
                            requireActivity().finish();
                            return true;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return true;
                        }
                    });
        } else {
            // Nothing typed, so there is nothing to lose and no dialog is shown.
            requireActivity().finish();
        }
    }
}
