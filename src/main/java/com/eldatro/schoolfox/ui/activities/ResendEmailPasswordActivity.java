/*
 * Lets a user request either an address-confirmation email or a password-reset email again; the
 * type extra ("EMAIL" or "PASSWORD") decides which one. init() pre-fills the email field from the
 * email extra, marks it valid or invalid, and enables Send only for a well-formed address. The
 * toolbar title and image also follow the type. Tapping Send checks connectivity, hides the
 * keyboard, shows a progress dialog and calls the matching RemoteFacade method. Both requests
 * share one callback, which dismisses the dialog and shows a success message or a specific error.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.presentation.view.CustomEditText;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.IntentUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

public class ResendEmailPasswordActivity extends BaseNonAuthorizedUserActivity {

    @ViewById(R.id.btn_send)
    Button btnSend;

    @ViewById(R.id.et_email)
    CustomEditText etEmail;

    @ViewById(R.id.tv_help_center)
    AppCompatTextView tvHelpCenter;

    @ViewById(R.id.tv_email)
    AppCompatTextView tvEmail;

    @ViewById(R.id.iv_reset)
    ImageView ivReset;

    @ViewById(R.id.tv_message)
    AppCompatTextView tvMessage;

    /**
     * Must be the exact name of a Type constant, because Type.valueOf is called on it in init,
     * onToolbarCreated and both type checks.
     */
    @Extra
    String type;

    @Extra
    String email;

    @Bean
    RemoteFacade remoteFacade;

    private ProgressDialog progressDialog;


    /**
     * Shared by both request kinds, so its texts pick the confirmation or reset wording through
     * isEmail().
     */
    private FutureCallback<JsonElement> callback = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(@Nullable JsonElement result) {
            hideProgressDialog();

            // After a success the button turns into a resend action and the inline hint points the
            // user to the spam folder.
            btnSend.setText(R.string.resend_email);
            tvMessage.setText(R.string.check_spam_folder);
            tvMessage.setTextColor(ContextCompat.getColor(ResendEmailPasswordActivity.this, R.color.text_black));

            DialogUtils.createAndShowDialog(
                    ResendEmailPasswordActivity.this, getString(R.string.sent_email_known),
                    getString(isEmail() ? R.string.confirmation_email : R.string.reset_password));
        }

        @Override
        public void onFailure(@NonNull Throwable t) {
            hideProgressDialog();
            // When onHandleError returns true the method stops here and shows nothing further.
            if (onHandleError(t)) {
                return;
            }

            boolean showErrorDialog = false;

            // The error is classified by substring match against localized strings. A null message
            // gives the generic server-error dialog. A message containing the already-validated
            // text shows a red inline note and no dialog. The not-found text opens a dialog with a
            // Help button. Any other text is replaced by the generic server-error message.
            String errorMessage = t.getMessage();
            if (errorMessage == null) {
                errorMessage = getString(R.string.server_error_message);
            } else if (errorMessage.contains(getString(R.string.error_already_validated))) {
                tvMessage.setText(R.string.email_already_validated);
                tvMessage.setTextColor(ContextCompat.getColor(ResendEmailPasswordActivity.this, R.color.colorNotificationsRed));
                showErrorDialog = true;
            } else if (errorMessage.contains(getString(R.string.error_not_found))) {
                DialogUtils.createAndShowDialog(
                        ResendEmailPasswordActivity.this,
                        getString(isEmail() ? R.string.confirmation_email : R.string.reset_password),
                        getString(R.string.reset_password_email_unknown), R.string.help, android.R.string.ok,
                        new DialogUtils.YesNoListener() {
                            @Override
                            public boolean onPositiveButtonClick() {
                                startActivity(IntentUtils.getHelpCenter(ResendEmailPasswordActivity.this,
                                        R.string.help_center_de_login,
                                        R.string.help_center_en_login));
                                return true;
                            }

                            @Override
                            public boolean onNegativeButtonClick() {
                                return true;
                            }
                        });
                showErrorDialog = true;
            } else {
                errorMessage = getString(R.string.server_error_message);
            }
            // The already-validated and not-found branches have already updated the UI, so the
            // generic error dialog is skipped for them.
            if (showErrorDialog) {
                return;
            }
            DialogUtils.createAndShowDialog(ResendEmailPasswordActivity.this, errorMessage, getString(R.string.error));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @AfterViews
    void init() {
        // ORing in the underline flag keeps the existing paint flags and only adds underlining,
        // making both links look clickable.
        tvHelpCenter.setPaintFlags(tvHelpCenter.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // No default branch is needed, since both Type constants are handled.
        switch (Type.valueOf(type)) {
            case EMAIL:
                ivReset.setImageResource(R.drawable.ic_confirm_new);
                btnSend.setText(R.string.resend_mail);
                break;
            case PASSWORD:
                ivReset.setImageResource(R.drawable.ic_door_key);
                btnSend.setText(R.string.resend_password);
                break;
        }

        etEmail.setHint(getString(R.string.your_email_address));
        etEmail.setText(email);

        // The field state is only set when an email was passed in, so an empty field starts out
        // neutral.
        if (!TextUtils.isEmpty(email)) {
            CustomEditText.State currentState;

            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                currentState = CustomEditText.State.Validate.INSTANCE;
            } else {
                currentState = new CustomEditText.State.Error(getString(R.string.email_is_not_valid));
            }
            etEmail.setState(currentState);
        }
        // Send starts enabled only if the pre-filled address matches Android's email pattern.
        btnSend.setEnabled(Patterns.EMAIL_ADDRESS.matcher(email).matches());

        etEmail.setTextChangedListener(text -> {
            // Re-checks the pattern on every edit; a null text leaves the button's enabled state
            // as it was.
            if (text != null) {
                btnSend.setEnabled(Patterns.EMAIL_ADDRESS.matcher(text).matches());
            }
        });

        tvHelpCenter.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // Any exception from building or starting the help-center intent is swallowed, so
                // the tap simply does nothing.
                try {
                    startActivity(IntentUtils.getHelpCenter(ResendEmailPasswordActivity.this,
                            R.string.help_center_de,
                            R.string.help_center_en));
                } catch (Exception ignored) {
                }
            }
        });

        tvEmail.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                try {
                    startActivity(IntentUtils.getSupportEmail());
                } catch (Exception ignored) {
                }
            }
        });
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);

        switch (Type.valueOf(type)) {
            case EMAIL:
                actionBar.setTitle(R.string.confirm_email);
                break;
            case PASSWORD:
                actionBar.setTitle(R.string.resend_password);
                break;
        }
        // The navigation icon goes through onBackPressed so closing plays the same exit animation
        // as the back key.
        Toolbar toolbar = findViewById(R.id.nc_toolbar);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Click(R.id.btn_send)
    protected void onSendClicked() {
        // Does nothing unless the type is one of the two known kinds.
        if (!(isEmail() || isPassword())) {
            return;
        }
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title));
        } else {
            // The soft keyboard is hidden only if some view currently has focus.
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            // Each tap creates a new dialog; the field keeps the latest one so the callback can
            // dismiss it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(isEmail() ? R.string.confirmation_email : R.string.reset_password));
            progressDialog.setMessage(getString(R.string.progress_dialog_wait_message));

            progressDialog.show();
            send();
        }
    }

    protected void send() {
        String email = etEmail.getText();
        if (isEmail()) {
            remoteFacade.resendValidationEmail(email, callback);
        } else if (isPassword()) {
            // The reset request also sends the language code of the current locale, while the
            // confirmation request sends only the address.
            remoteFacade.resetPassword(etEmail.getText(), CommonUtils.getLocale().getLanguage(), callback);
        }
    }

    private void hideProgressDialog() {
        // The dialog is null until a request has been sent.
        if (progressDialog == null) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        finish();

        // Called after finish() so the closing screen slides out with these animations instead of
        // the defaults.
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    private boolean isEmail() {
        return Type.valueOf(type) == Type.EMAIL;
    }

    private boolean isPassword() {
        return Type.valueOf(type) == Type.PASSWORD;
    }

    enum Type {
        EMAIL, PASSWORD
    }
}
