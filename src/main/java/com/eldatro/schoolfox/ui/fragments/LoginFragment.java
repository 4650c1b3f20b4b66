/*
 * Runs the email and password login form on top of BaseLoginFragment, which supplies login(),
 * progressDialog, hideKeyboard() and the default startNextActivity(). init(), called by the
 * underscore subclass once the view exists, binds the layout, sets hints and input types, prefills
 * the email and wires the four tap targets. A login tap checks both fields, then the network, then
 * shows a progress dialog and calls login(). showLoginErrorAlert and startNextActivity are
 * overridden here, for the detached case and for the case where the screen was opened for a
 * result.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.eldatro.schoolfox.BuildConfig;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.databinding.FragmentLoginBinding;
import com.eldatro.schoolfox.presentation.screen.loginsso.LoginWithSsoActivity;
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationActivity;
import com.eldatro.schoolfox.presentation.view.CustomEditText;
import com.eldatro.schoolfox.ui.activities.CantLoginActivity_;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

/**
 * Login with email and password. From here the user can also register, log in with the school
 * account (SSO) or get help when the login does not work.
 */
public class LoginFragment extends BaseLoginFragment {

    public static final String TAG = "LoginFragment";

    /**
     * Prefilled into the email field, for example after a password reset; may be null.
     */
    String email;

    private FragmentLoginBinding binding;

    public static LoginFragment getInstance(String email) {
        return LoginFragment_.builder()
                .email(email)
                .build();
    }

    void init() {
        // Binds the view that already exists; requireView throws when it is called before
        // onCreateView, so init() must come after it.
        binding = FragmentLoginBinding.bind(requireView());

        binding.etEmailLogin.setHint(getString(R.string.registration_email));
        binding.etEmailLogin.setInputType(CustomEditText.InputTypes.EMAIL);
        binding.etPasswordLogin.setHint(getString(R.string.registration_password));
        binding.etPasswordLogin.setInputType(CustomEditText.InputTypes.PASSWORD);
        // isEmpty treats null and "" alike, so neither one overwrites the field.
        if (!TextUtils.isEmpty(email)) {
            binding.etEmailLogin.setText(email);
        }

        // Same rule as the SSO sign-up in the registration: hidden by config and in production
        // flavors.
        boolean isSsoVisible = !(BuildConfig.HIDE_SSO_LOGIN || BuildConfig.FLAVOR.toLowerCase().contains("prod"));
        binding.llLogInSso.setVisibility(isSsoVisible ? View.VISIBLE : View.GONE);

        // The OR keeps the current paint flags and adds the underline.
        binding.tvCantLogin.setPaintFlags(binding.tvCantLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.btnLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                onLoginClicked();
            }
        });

        binding.btnRegistration.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                startActivity(RegistrationActivity.Companion.newIntent(requireContext(), false));
            }
        });

        binding.btnLogInWithSso.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                startActivity(LoginWithSsoActivity.Companion.getIntent(requireContext(), ""));
            }
        });

        binding.tvCantLogin.setOnClickListener(new SafeClickListener() {
            @Override
            public void onClick() {
                // Passes the current trimmed email text, valid or not, to the help screen.
                CantLoginActivity_.intent(LoginFragment.this).email(getEnteredEmail()).start();
            }
        });
    }

    void onLoginClicked() {
        String enteredEmail = getEnteredEmail();
        String password = binding.etPasswordLogin.getText();

        boolean isEmailValid = Patterns.EMAIL_ADDRESS.matcher(enteredEmail).matches();
        // isEmpty treats a null password like an empty one.
        boolean isPasswordEntered = !TextUtils.isEmpty(password);
        // Both fields get a new state on every tap, so a field that turned valid drops its old
        // error, and both errors show at once when both fail.
        binding.etEmailLogin.setState(isEmailValid
                ? CustomEditText.State.Validate.INSTANCE
                : new CustomEditText.State.Error(getString(R.string.email_is_not_valid)));
        binding.etPasswordLogin.setState(isPasswordEntered
                ? CustomEditText.State.Validate.INSTANCE
                : new CustomEditText.State.Error(getString(R.string.empty_field_error)));
        // Invalid input stops here, before the keyboard, network or dialog work.
        if (!isEmailValid || !isPasswordEntered) {
            return;
        }

        hideKeyboard();
        // Without a network the error dialog shows, and no progress dialog is created and login()
        // is never called.
        if (!NetworkUtil.isInternetAvailable(requireContext())) {
            DialogUtils.createAndShowDialog(requireContext(), getString(R.string.no_internet_connection), getString(R.string.error));
            return;
        }

        // A new dialog for each attempt, held in the inherited progressDialog field before login()
        // starts.
        progressDialog = DialogUtils.getProgressDialog(requireContext());
        progressDialog.show();
        login(enteredEmail, password);
    }

    private String getEnteredEmail() {
        String text = binding.etEmailLogin.getText();
        // Null becomes "", so callers never get null.
        return text == null ? "" : text.trim();
    }

    @Override
    protected void showLoginErrorAlert() {
        // The alert can come after the fragment has left its activity; requireContext would throw
        // then, so it returns without a dialog.
        if (!isAdded()) {
            return;
        }
        DialogUtils.createAndShowDialog(requireContext(), getString(R.string.login_error_message), getString(R.string.error));
    }

    /**
     * Screens that open the login for a result (an expired session) get RESULT_OK back and stay
     * where they were; otherwise the inventory screen follows.
     */
    @Override
    protected void startNextActivity() {
        // getActivity is null once the fragment is detached, and getCallingActivity is non-null
        // only when the activity was started for a result.
        Activity activity = getActivity();
        if (activity != null && activity.getCallingActivity() != null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        super.startNextActivity();
    }
}
