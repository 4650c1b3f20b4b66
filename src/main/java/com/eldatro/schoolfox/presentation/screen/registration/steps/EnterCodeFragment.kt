/*
 * Collects the invitation code during registration and passes every edit to the shared
 * registration view model. Typed or pasted text goes through a lower-casing input filter and then
 * to onInvitationCodeChanged. The view model's LiveData sends state back: the stored code is
 * written into the field, isAddCode switches the toolbar title and the visibility of the "no code"
 * button, and an empty-code flag puts the field into an error state. The buttons send no values of
 * their own, so validation works on the code the view model has already received.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps

import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.eldatro.schoolfox.BuildConfig
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import com.eldatro.schoolfox.presentation.view.CustomEditText
import com.eldatro.schoolfox.utils.IntentUtils
import org.koin.android.viewmodel.ext.android.sharedViewModel
import java.util.Locale

class EnterCodeFragment : BaseNewFragment<RegistrationViewModel>() {

    companion object {
        fun newInstance(): Fragment = EnterCodeFragment()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.et_code)
    lateinit var etCode: CustomEditText

    @BindView(R.id.btn_no_code)
    lateinit var btnNoCode: MaterialButton

    /**
     * Koin's sharedViewModel scopes the instance to the host activity, so this step and other
     * steps in the same activity share one RegistrationViewModel.
     */
    private val registrationViewModel: RegistrationViewModel by sharedViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_reg_enter_code

    override fun init() {
        initViews()
        initToolbar()
        initViewModel()
    }

    private fun initViews() {
        // Lower-cases any typed upper-case input, keeping spans of the source
        etCode.getEtText().filters = arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                for (i in start until end) {
                    val c = source[i]
                    if (Character.isUpperCase(c)) {
                        // The buffer is sized to the inserted range and filled from index 0, so it
                        // holds exactly source[start, end).
                        val targetChars = CharArray(end - start)
                        TextUtils.getChars(source, start, end, targetChars, 0)
                        val modifiedString = String(targetChars)
                        // Lower-casing uses the root locale, so the same input gives the same
                        // result on every locale.
                        val lowerCasedString = modifiedString.lowercase(Locale.ROOT)
                        // For styled input, the spans are copied onto the lower-cased text. The
                        // null type copies spans of every kind, and they are shifted so that start
                        // in the source maps to offset 0 in the result.
                        return@InputFilter if (source is Spanned) {
                            SpannableString(lowerCasedString).apply {
                                TextUtils.copySpansFrom(
                                    source,
                                    start,
                                    end,
                                    null,
                                    this,
                                    0
                                )
                            }
                        } else {
                            lowerCasedString
                        }
                    }
                }
                return@InputFilter null
            }
        )
        etCode.setHint(getString(R.string.parents_code_hint))
        etCode.setHelpImageRes(R.drawable.ic_question)
        // Every text change is sent to the view model as a String, or as null when the field
        // reports no text.
        etCode.setTextChangedListener { text ->
            viewModel.onInvitationCodeChanged(text?.toString())
        }
        // Both help-center strings are passed, and IntentUtils.getHelpCenter decides which one to
        // use.
        etCode.setHelpImageListener {
            startActivity(
                IntentUtils.getHelpCenter(
                    requireContext(),
                    R.string.help_center_enter_code_de,
                    R.string.help_center_enter_code_en
                )
            )
        }

    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
    }

    private fun initViewModel() {
        viewModel.isAddCode.observe(viewLifecycleOwner) { isAddCode ->
            isAddCode?.let {
                toolbar.setTitle(
                    if (isAddCode) R.string.add_invitation_code
                    else R.string.create_user_account
                )
                // The button shows only when the build flag is off and the screen is not in
                // add-code mode. If either one is true, it is removed from the layout.
                btnNoCode.visibility =
                    if (BuildConfig.HIDE_DONT_HAVE_INVITATION_CODE || isAddCode) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            }
        }

        // A null code is ignored, so the field keeps its current text.
        viewModel.invitationCode.observe(viewLifecycleOwner) { invitationCode ->
            invitationCode?.let {
                etCode.getEtText().setTextSafely(invitationCode)
            }
        }

        // Only true sets the error. False or null leaves the field's current state as it is, so
        // this observer never clears the error.
        viewModel.showInvitationCodeEmptyError.observe(viewLifecycleOwner) { show ->
            if (show == true) {
                etCode.setState(
                    CustomEditText.State.Error(
                        error = getString(R.string.empty_field_error)
                    )
                )
            }
        }
    }

    @OnClick(R.id.btn_no_code)
    fun onNoInvitationCodeClicked() {
        viewModel.onNoInvitationCodeClicked()
    }

    @OnClick(R.id.btn_continue)
    fun onContinueButtonClicked() {
        viewModel.onValidateInvitationCodeClicked()
    }

    /**
     * Every viewModel call in this fragment goes through this getter and reaches the shared
     * instance.
     */
    override val viewModel: RegistrationViewModel
        get() = registrationViewModel

}
