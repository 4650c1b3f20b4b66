/*
 * Shows the address a confirmation email was sent to and lets the user request it again or return
 * to login. ConfirmationEmailActivity_ fills the fields and calls init() once the views are bound.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade;

public class ConfirmationEmailActivity extends BaseActivity {

    String email;

    TextView tvEmail;

    TextView tvMessage;

    RemoteFacade remoteFacade;

    ProgressDialog progressDialog;

    void init(){
        // setPaintFlags replaces all paint flags, so the underline flag is added to the existing
        // flags.
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvEmail.setText(email);
    }

    void onSendClick(){
        // Any earlier dialog is dismissed and dropped first, so repeated taps on send never stack
        // dialogs.
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.confirmation_email));
        progressDialog.setMessage(getString(R.string.progress_dialog_wait_message));
        progressDialog.show();
        remoteFacade.resendValidationEmail(email, callback);
    }

    void onCloseClick(){
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing login screen in the
        // task instead of stacking a new one.
        LoginActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    private FutureCallback<JsonElement> callback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            // Both outcomes close the dialog opened by onSendClick. Success shows the sent notice
            // in grey; failure shows an error in red.
            progressDialog.dismiss();
            tvMessage.setText(R.string.sent_email_known);
            tvMessage.setTextColor(ContextCompat.getColor(ConfirmationEmailActivity.this,R.color.colorBasicDarkBluishGrey));
        }

        @Override
        public void onFailure(Throwable t) {
            progressDialog.dismiss();
            // A null message, or one that does not contain the already-validated error text, is
            // shown as a general server error.
            String errorMessage = t.getMessage() != null && t.getMessage().contains(getString(R.string.error_already_validated))
                    ? getString(R.string.email_already_validated)
                    : getString(R.string.server_error_message);
            tvMessage.setText(errorMessage);
            tvMessage.setTextColor(ContextCompat.getColor(ConfirmationEmailActivity.this,R.color.colorNotificationsRed));
        }
    };
}
