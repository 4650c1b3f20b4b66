/*
 * Collects an email address and agreement consent for demo-class access. Typed text and checkbox
 * changes go to the shared AccessDemoClassViewModel. The view model publishes the email, its
 * validity, the agreement flag and whether to show the agreement back through LiveData, and this
 * fragment renders those. init sets up the toolbar, then the observers, then the input field.
 */
package com.eldatro.schoolfox.presentation.screen.demo.steps

import android.text.Editable
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.demo.AccessDemoClassViewModel
import com.eldatro.schoolfox.presentation.view.CustomEditText
import org.koin.android.viewmodel.ext.android.sharedViewModel

class EnterEmailFragment : BaseNewFragment<AccessDemoClassViewModel>() {

    companion object {
        fun newInstance(): Fragment = EnterEmailFragment()
    }

    @BindView(R.id.cb_agree)
    lateinit var cbAgree: CheckBox

    @BindView(R.id.ll_root)
    lateinit var llRoot: LinearLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.et_email)
    lateinit var etEmail: CustomEditText

    @BindView(R.id.btn_continue)
    lateinit var btnContinue: Button

    override val viewModel: AccessDemoClassViewModel by sharedViewModel()

    override fun init() {
        initToolbar()
        initViewModel()
        initViews()
    }

    private fun initToolbar() {
        toolbar.apply {
            setTitle(R.string.access_demo_class)
            // The toolbar back arrow uses the same viewModel.onBackPressed path as the close
            // button on the confirmation step.
            setNavigationOnClickListener {
                viewModel.onBackPressed()
            }
        }
    }

    private fun initViews() {
        etEmail.apply {
            setHint(getString(R.string.type_email_address))
            setInputType(CustomEditText.InputTypes.EMAIL)
            setTextChangedListener(object : CustomEditText.OnTextChanged {
                override fun onTextChanged(text: Editable?) {
                    // Every edit is forwarded as a string, and the validation result comes back
                    // through isEmailValid rather than being computed here.
                    viewModel.onEmailTextChanged(text.toString())
                }
            })
        }
    }

    private fun initViewModel() {
        viewModel.isAgreementAccepted.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Setting isChecked to a different value fires the OnCheckedChanged binding, so
                // the value is also reported back through onAgreementCheckChanged.
                cbAgree.isChecked = it
                cbAgree.setTextStyle(cbAgree.isChecked)
                // Continue stays disabled until the agreement is accepted, so a false emission
                // turns it off again.
                btnContinue.isEnabled = it
            }

        })

        viewModel.email.observe(viewLifecycleOwner, Observer {
            it?.let {
                // LiveData redelivers its last value to a new observer, so a recreated view gets
                // the previously typed address back.
                etEmail.getEtText().setTextSafely(it)
            }
        })

        viewModel.isEmailValid.observe(viewLifecycleOwner, Observer {
            it?.let { isEmailValid ->
                etEmail.setState(
                    if (isEmailValid) CustomEditText.State.Validate
                    else CustomEditText.State.Error(getString(R.string.email_is_not_valid)))
            }

        })

        viewModel.showAgreement.observe(viewLifecycleOwner, Observer {
            it?.let { showAgreement ->
                if (cbAgree.isVisible != showAgreement) {
                    // Adding cbAgree as the target limits the Fade to the checkbox, so the other
                    // children of llRoot are not animated by this transition.
                    TransitionManager.beginDelayedTransition(llRoot, Fade().addTarget(cbAgree))
                    cbAgree.isVisible = showAgreement
                }
            }

        })
    }

    @OnCheckedChanged(R.id.cb_agree)
    fun onAgreementCheckChanged(isChecked: Boolean) {
        // This receives both user taps and programmatic changes from the isAgreementAccepted
        // observer.
        viewModel.onAgreementCheckChanged(isChecked)
    }

    @OnClick(R.id.btn_continue)
    fun onSendDemoAccessClicked() {
        viewModel.onSendDemoAccessClicked()
    }

    override fun getLayoutId(): Int = R.layout.fragment_demo_access_enter_email

}
