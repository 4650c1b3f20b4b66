/*
 * Abstract fragment for editing a message's options and note. It binds a toolbar, three option
 * checkboxes, a note field and a resend button. Observers in initViewModel push view-model state
 * into these widgets, while ButterKnife callbacks forward checkbox and text edits back to the view
 * model. The resend button calls onUpdateMessageClicked, and a confirmation dialog raised by
 * showConfirmUpdateDialogAction calls onSendMessageClicked when accepted.
 */
package com.eldatro.schoolfox.presentation.screen.message

import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.OnTextChanged

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.utils.DialogUtils

/**
 * T fixes the view-model type, so subclasses can reach their own members on viewModel while this
 * class uses only EditMessageViewModel's.
 */
abstract class EditMessageNoteFragment<T : EditMessageViewModel> : BaseNewFragment<T>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.cb_signature_allowed)
    lateinit var cbSignatureEnabled: CheckBox

    @BindView(R.id.cb_answers_allowed)
    lateinit var cbAnswersEnabled: CheckBox

    @BindView(R.id.cb_private_mode)
    lateinit var cbPrivateMode: CheckBox

    @BindView(R.id.notes)
    lateinit var etNotes: EditText

    @BindView(R.id.notify_recipients_btn)
    lateinit var btnResend: Button

    @BindView(R.id.fl_progress)
    lateinit var flProgress: FrameLayout

    override fun getLayoutId(): Int = R.layout.fragment_message_notes

    /**
     * Left abstract so each subclass supplies the concrete view model.
     */
    abstract override val viewModel: T

    /**
     * super.init runs first; the toolbar listener and checkbox icons are then set before the
     * observers start writing state into those same views.
     */
    override fun init() {
        super.init()
        initToolbar()
        initViews()
        initViewModel()
    }

    protected open fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
    }

    protected open fun initViews() {
        val signatureIcon = requireContext().drawable(R.drawable.ic_signature)
        val answersIcon = requireContext().drawable(R.drawable.ic_message_square)
        val privateIcon = requireContext().drawable(R.drawable.ic_user_new)

        // Each icon goes in the right-hand slot; the null arguments leave the left, top and bottom
        // slots empty.
        cbSignatureEnabled.setCompoundDrawablesWithIntrinsicBounds(null, null, signatureIcon, null)
        cbAnswersEnabled.setCompoundDrawablesWithIntrinsicBounds(null, null, answersIcon, null)
        cbPrivateMode.setCompoundDrawablesWithIntrinsicBounds(null, null, privateIcon, null)
    }

    protected open fun initViewModel() {
        // Each observer is tied to viewLifecycleOwner, so it stops when the fragment's view is
        // destroyed, and it ignores null values, leaving the widget as it was.
        viewModel.isAnswersEnabled.observe(viewLifecycleOwner) {
            it?.let {
                // Setting isChecked fires the bound OnCheckedChanged callback when the state
                // actually changes, so a pushed value is echoed back through
                // onAnswersCheckChanged.
                cbAnswersEnabled.isChecked = it
                cbAnswersEnabled.setTextStyle(it)
            }
        }
        viewModel.isSignatureRequired.observe(viewLifecycleOwner) {
            it?.let {
                cbSignatureEnabled.isChecked = it
                cbSignatureEnabled.setTextStyle(it)
            }
        }
        viewModel.editNote.observe(viewLifecycleOwner) {
            it?.let {
                etNotes.setTextSafely(it)
            }
        }
        viewModel.isResendMessageEnabled.observe(viewLifecycleOwner) {
            it?.let {
                btnResend.isEnabled = it
            }
        }
        viewModel.showConfirmUpdateDialogAction.observe(viewLifecycleOwner) {
            it?.let {
                // Runs for every non-null emission; only the positive button leads to
                // onSendMessageClicked.
                DialogUtils.createAndShowDialog(
                        requireContext(),
                        getString(R.string.msg_update_message),
                        getString(R.string.msg_edit_notify_recipients_alert),
                        object : DialogUtils.YesNoListener {
                            override fun onPositiveButtonClick(): Boolean {
                                viewModel.onSendMessageClicked()
                                return true
                            }

                            // Only returns true; nothing is called on the view model, so the
                            // message is not sent.
                            override fun onNegativeButtonClick(): Boolean = true
                        }
                )
            }
        }

        viewModel.isMessagePublic.observe(viewLifecycleOwner) {
            it?.let {
                // A public message shows this private-mode checkbox as checked.
                cbPrivateMode.isChecked = it
                cbPrivateMode.setTextStyle(it)
            }
        }
    }

    @OnClick(R.id.notify_recipients_btn)
    fun onResendMessageClicked(){
        // Does not send directly: sending happens in this class only from the confirmation
        // dialog's positive button.
        viewModel.onUpdateMessageClicked()
    }

    @OnCheckedChanged(R.id.cb_answers_allowed)
    fun onAnswersCheckChanged(checked: Boolean) {
        viewModel.onAnswersCheckChanged(checked)
    }

    @OnCheckedChanged(R.id.cb_signature_allowed)
    fun onSignatureCheckChanged(checked: Boolean) {
        viewModel.onSignatureCheckChanged(checked)
    }

    @OnTextChanged(R.id.notes)
    fun onNotesTextChanged(text: CharSequence) {
        // Each change passes the full current text as a String, not just the edited part.
        viewModel.onEditNoteChanged(text.toString())
    }

}
