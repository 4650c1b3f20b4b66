/*
 * Runs the email-and-password step of registration. It sends each edit and focus change to its own
 * view model and shows the validation results that view model publishes as field states. Both view
 * models come from sharedViewModel, so the host activity owns them and they outlive this fragment.
 * The parent view model handles navigation: going back, opening SSO sign-up and moving on with the
 * entered credentials. Field text is also filled back from the view model's email and password
 * LiveData, so earlier input returns when the view is rebuilt.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword

import android.text.Editable
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.BuildConfig
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.loginsso.LoginWithSsoActivity
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import com.eldatro.schoolfox.presentation.screen.registration.steps.emailpassword.EmailPasswordViewModel.PasswordValidation
import com.eldatro.schoolfox.presentation.view.CustomEditText
import com.eldatro.schoolfox.presentation.view.CustomEditText.State

import org.koin.android.viewmodel.ext.android.sharedViewModel

class EmailPasswordFragment : BaseNewFragment<EmailPasswordViewModel>() {

    companion object {
        fun newInstance(): Fragment = EmailPasswordFragment()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.et_email)
    lateinit var etEmail: CustomEditText
    @BindView(R.id.et_password)
    lateinit var etPassword: CustomEditText
    @BindView(R.id.et_confirm_password)
    lateinit var etConfirmPassword: CustomEditText
    @BindView(R.id.tv_welcome)
    lateinit var tvWelcome: TextView
    @BindView(R.id.btn_continue)
    lateinit var btnContinue: Button
    @BindView(R.id.btn_sign_up_with_sso)
    lateinit var btnSignUpWithSso: Button
    @BindView(R.id.ll_sign_up_sso)
    lateinit var llSso: LinearLayout

    /**
     * Both view models are scoped to the activity, so entered values and the parent's flow state
     * are kept across registration steps.
     */
    override val viewModel: EmailPasswordViewModel by sharedViewModel()
    private val parentViewModel: RegistrationViewModel by sharedViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_reg_email_password

    /**
     * Observers are attached before the listeners are wired up, so any value already held by the
     * view models reaches the fields first.
     */
    override fun init() {
        initToolbar()
        initViewModel()
        initViews()
    }

    private fun initToolbar() {
        toolbar.apply {
            setNavigationOnClickListener { parentViewModel.onBackPressed() }
            setTitle(R.string.create_user_account)
        }
    }

    private fun initViewModel() {
        // A null value is skipped, so the welcome text keeps its layout default until the parent
        // reports whether the code belongs to a parent.
        parentViewModel.isParentCode.observe(viewLifecycleOwner, Observer { isParent ->
            isParent?.let {
                tvWelcome.text = if (isParent) getString(R.string.registration_text_parent)
                else getString(R.string.registration_text_teacher)
            }
        })

        // Every emitted value sets the email field's state: true marks it valid, and anything else
        // shows the invalid-email error.
        viewModel.isEmailValid.observe(viewLifecycleOwner, Observer {
            val state: State = if (it) {
                State.Validate
            } else {
                State.Error(getString(R.string.email_is_not_valid))
            }
            etEmail.setState(state)
        })

        viewModel.passwordValidation.observe(viewLifecycleOwner, Observer { validation ->
            validation?.let {
                // Only TOO_SHORT and EMPTY show an error, each with its own message. Every other
                // PasswordValidation value marks the field valid.
                when (it) {
                    PasswordValidation.TOO_SHORT -> etPassword.setState(State.Error(getString(R.string.password_too_short)))
                    PasswordValidation.EMPTY -> etPassword.setState(State.Error(getString(R.string.empty_field_error)))
                    else -> etPassword.setState(State.Validate)
                }
            }
        })

        // A null value leaves the field unchanged. False shows the mismatch error under the
        // confirmation field.
        viewModel.isPasswordConfirmed.observe(viewLifecycleOwner, Observer { isConfirmed ->
            isConfirmed?.let {
                val state: State = if (it) {
                    State.Validate
                } else {
                    State.Error(getString(R.string.registration_password_error))
                }
                etConfirmPassword.setState(state)
            }
        })

        // These three observers copy stored values back into the inputs, for example after
        // returning to this step.
        viewModel.email.observe(viewLifecycleOwner, Observer { email -> email?.let { etEmail.getEtText().setTextSafely(it) } })
        viewModel.password.observe(viewLifecycleOwner, Observer { password -> password?.let { etPassword.getEtText().setTextSafely(it) } })
        viewModel.passwordConfirmation.observe(viewLifecycleOwner, Observer { confirmation -> confirmation?.let { etConfirmPassword.getEtText().setTextSafely(it) } })

        // Each emission from ssoUrl starts LoginWithSsoActivity with that URL. A repeated emission
        // starts it again.
        parentViewModel.ssoUrl.observe(viewLifecycleOwner, Observer {
            startActivity(LoginWithSsoActivity.getIntent(requireContext(), it))
        })
    }

    private fun initViews() {
        // SSO sign-up is hidden when disabled by config or in production flavors
        llSso.isVisible = !(BuildConfig.HIDE_SSO_LOGIN || BuildConfig.FLAVOR.contains("prod", true))

        // A single-click listener is used here, so quick repeat taps are not meant to start more
        // SSO requests.
        btnSignUpWithSso.setOnSingleClickListener {
            parentViewModel.loginWithSso()
        }

        etEmail.apply {
            setHint(getString(R.string.registration_email))
            setInputType(CustomEditText.InputTypes.EMAIL)
            setTextChangedListener(object : CustomEditText.OnTextChanged {
                override fun onTextChanged(text: Editable?) {
                    // Only the email handler also gets the current focus state. The password
                    // fields send just their text.
                    viewModel.onEmailTextChanged(text.toString(), hasFocus())
                }
            })
            setOnFocusChangedListener(object : CustomEditText.OnFocusChanged {
                // Focus changes go to the view model on their own, apart from text changes.
                override fun onFocusChanged(hasFocus: Boolean) {
                    viewModel.onEmailFocusChanged(hasFocus)
                }
            })
        }
        etPassword.apply {
            setHint(getString(R.string.registration_password))
            setInputType(CustomEditText.InputTypes.PASSWORD)
            setTextChangedListener(object : CustomEditText.OnTextChanged {
                override fun onTextChanged(text: Editable?) {
                    viewModel.onPasswordTextChanged(text.toString())
                }
            })
        }
        etConfirmPassword.apply {
            setHint(getString(R.string.registration_password_confirm))
            setInputType(CustomEditText.InputTypes.PASSWORD)
            setTextChangedListener(object : CustomEditText.OnTextChanged {
                override fun onTextChanged(text: Editable?) {
                    viewModel.onPasswordConfirmationTextChanged(text.toString())
                }
            })
        }
    }

    @OnClick(R.id.btn_continue)
    fun onContinueClicked() {
        // EmailPasswordViewModel decides whether to call this callback. When it does, it passes
        // the email and password, and the parent view model moves registration on.
        viewModel.onContinueClicked { email, password ->
            parentViewModel.onEmailPasswordEntered(email, password)
        }
    }
}
