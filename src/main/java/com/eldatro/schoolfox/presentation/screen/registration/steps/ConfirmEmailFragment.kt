/*
 * Shows the email address entered during registration and lets the user confirm it or go back. The
 * view model comes from Koin's sharedViewModel, so the email shown and the back and continue
 * actions all use the registration state held at activity scope. init sets up the toolbar first,
 * then starts observing the email, and then underlines the email text.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps

import android.graphics.Paint
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ConfirmEmailFragment : BaseNewFragment<RegistrationViewModel>() {

    companion object {
        fun newInstance(): Fragment = ConfirmEmailFragment()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_email)
    lateinit var tvEmail: TextView

    private val registrationViewModel: RegistrationViewModel by sharedViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_confirm_registration_email

    override val viewModel: RegistrationViewModel
        get() = registrationViewModel

    override fun init() {
        initToolbar()
        initViewModel()

        // This assignment adds the underline flag to the paint flags already set on the view.
        tvEmail.paintFlags = tvEmail.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.create_user_account)
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
    }

    private fun initViewModel() {
        // The observer is tied to the view's lifecycle, so updates stop once the view is
        // destroyed. A null email is skipped, and the field keeps whatever text it showed before.
        viewModel.email.observe(viewLifecycleOwner) { email ->
            email?.let { tvEmail.text = it }
        }
    }

    @OnClick(R.id.btn_continue)
    fun onContinueButtonClicked() {
        viewModel.onEmailConfirmed()
    }

}
