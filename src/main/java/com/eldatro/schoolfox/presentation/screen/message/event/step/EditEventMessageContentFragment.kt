/*
 * Lets the user edit the content of an event message: its topic, text, from and until dates, and
 * an optional template. The fragment only forwards input to a view model and redraws itself from
 * it. Toolbar items, row clicks, text edits and the template screen's result all go to that view
 * model. Its LiveData values fill the fields, set the title and enable Next. The date pickers,
 * template screen and discard dialog open only when the view model emits the matching action.
 */
package com.eldatro.schoolfox.presentation.screen.message.event.step

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.observe

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.observeNonNull
import com.eldatro.schoolfox.common.extension.toDDMMYYYY_SPACE_HHMM
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.data.entities.MessageTemplates
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageViewModel
import com.eldatro.schoolfox.ui.activities.ChooseMessageTemplateActivity_
import com.eldatro.schoolfox.utils.DialogUtils

import java.util.Date

import org.koin.android.viewmodel.ext.android.sharedViewModel

class EditEventMessageContentFragment : BaseNewFragment<EditEventMessageViewModel>() {
    /**
     * Koin's sharedViewModel scopes this to the host activity, so other steps of the same flow
     * read and write the same state.
     */
    override val viewModel: EditEventMessageViewModel by sharedViewModel()

    @BindView(R.id.et_message)
    lateinit var etMessage : EditText
    @BindView(R.id.et_topic)
    lateinit var etTopic : EditText
    @BindView(R.id.toolbar)
    lateinit var toolbar : MaterialToolbar
    @BindView(R.id.tv_from_date)
    lateinit var tvFromDate : TextView
    @BindView(R.id.tv_until_date)
    lateinit var tvUntilDate: TextView

    @BindView(R.id.iv_template)
    lateinit var ivTemplate: ImageView

    companion object {
        fun newInstance(): Fragment = EditEventMessageContentFragment()
        /**
         * Request code that pairs the template screen's launch with its result in
         * onActivityResult.
         */
        private val CHOOSE_TEMPLATE = 71
    }

    override fun getLayoutId(): Int = R.layout.fragment_edit_event_message_content

    /**
     * The toolbar must be set up first: the isContentValid observer looks up the action_next item,
     * which exists only after inflateMenu, and its safe call would otherwise skip the update
     * silently.
     */
    override fun init() {
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.run {
            inflateMenu(R.menu.menu_create_message)
            menu.findItem(R.id.action_next)?. let {
                // Next starts disabled and is enabled only when isContentValid emits true.
                it.isEnabled = false
            }
            // Returning false for unknown ids leaves those clicks unhandled, so they can be
            // processed elsewhere.
            setOnMenuItemClickListener { menuItem: MenuItem ->
                when (menuItem.itemId) {
                    R.id.action_next -> {viewModel.onNavigateToParticipationClicked()}
                    else-> {return@setOnMenuItemClickListener false}
                }
                return@setOnMenuItemClickListener true
            }

            setNavigationOnClickListener {
                viewModel.onBackPressed()
            }
        }
    }

    private fun initViewModel() {
        // Observers are tied to viewLifecycleOwner, so they are removed with the view. A view
        // recreated from the back stack does not pile up duplicate observers.
        viewModel.fromDate.observeNonNull(viewLifecycleOwner, {
            tvFromDate.text = it.toDDMMYYYY_SPACE_HHMM()
        })

        viewModel.untilDate.observeNonNull(viewLifecycleOwner, {
            tvUntilDate.text = it.toDDMMYYYY_SPACE_HHMM()
        })

        viewModel.message.observeNonNull(viewLifecycleOwner, {
            etMessage.setTextSafely(it)
        })

        viewModel.topic.observeNonNull(viewLifecycleOwner, {
            etTopic.setTextSafely(it)
        })

        viewModel.titleData.observeNonNull(viewLifecycleOwner,{titleData ->
            when (titleData) {
                is EditEventMessageViewModel.TitleData.NewEvent -> toolbar.setTitle(R.string.new_event)
                is EditEventMessageViewModel.TitleData.MessageTopic -> toolbar.setTitle(R.string.edit_event_title)
            }
        })

        viewModel.isContentValid.observeNonNull(viewLifecycleOwner, { isContentValid ->
            toolbar.menu.findItem(R.id.action_next)?.isEnabled = isContentValid
        })

        // Plain observe, so the emitted date goes to the picker as is. A null pick is ignored and
        // Clear does nothing, so this dialog cannot remove the from date.
        viewModel.showFromDatePickerAction.observe(viewLifecycleOwner, {
            DialogUtils.showDatePickerDialog(
                context,
                it,
                false,
                true,
                object : DialogUtils.DateTimePickerListener {
                    override fun onDateTimePicked(date: Date?) {
                        date?.let { viewModel.onFromDateChanged(it) }
                    }
                    override fun onClearClicked() {}
                })
        })

        // Same as the from-date picker, but for the until date. A null pick is ignored and Clear
        // does nothing.
        viewModel.showUntilDatePickerAction.observe(viewLifecycleOwner, {
            DialogUtils.showDatePickerDialog(
                context,
                it,
                false,
                true,
                object : DialogUtils.DateTimePickerListener {
                    override fun onDateTimePicked(date: Date?) {
                        date?.let { viewModel.onUntilDateChanged(it) }
                    }
                    override fun onClearClicked() {}
                })
        })

        viewModel.showTemplateScreenAction.observeNonNull(viewLifecycleOwner, {
            // The chosen template comes back through onActivityResult under CHOOSE_TEMPLATE.
            ChooseMessageTemplateActivity_.intent(this).startForResult(CHOOSE_TEMPLATE)
        })

        viewModel.isEditMode.observe(viewLifecycleOwner, {
            // The template button is shown only when not in edit mode, so templates can be applied
            // only while creating an event.
            ivTemplate.visibleOrGone(!it)
        })

        // Opens a dialog with an empty title; the message and confirm label come from the view
        // model's info. Only the confirm button calls back, and Cancel triggers nothing else.
        viewModel.showConfirmDiscardChangesDialogAction.observeNonNull(viewLifecycleOwner, { info ->
            DialogUtils.createAndShowDialog(
                requireContext(),
                "",
                getString(info.messageResId),
                info.positiveButtonResId,
                R.string.cancel,
                object : DialogUtils.YesNoListener {
                    override fun onPositiveButtonClick(): Boolean {
                        viewModel.onDiscardChangesClicked()
                        return true
                    }

                    override fun onNegativeButtonClick(): Boolean {
                        return true
                    }
                }
            )
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, other request codes and intents without the template extra are all
        // ignored, so no template is applied.
        if(requestCode == CHOOSE_TEMPLATE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<MessageTemplates>("EXTRA_MESSAGE_TEMPLATE")?.let {
                viewModel.onTemplateChosen(it)
            }
        }
    }

    /**
     * The row does not open a picker itself; the view model decides and emits
     * showFromDatePickerAction.
     */
    @OnClick(R.id.ll_from_date)
    fun onFromDateClicked() {
        viewModel.onFromDateClicked()
    }

    @OnClick(R.id.ll_until_date)
    fun onUntilDateClicked() {
        viewModel.onUntilDateClicked()
    }

    @OnClick(R.id.iv_template)
    fun onTemplateClicked() {
        viewModel.onTemplateClicked()
    }

    /**
     * Every edit is sent as a String, so the view model always holds the field's current text.
     */
    @OnTextChanged(R.id.et_topic)
    fun onTopicTextChanged(text: CharSequence) {
        viewModel.onTopicChanged(text.toString())
    }

    @OnTextChanged(R.id.et_message)
    fun onMessageTextChanged(text: CharSequence) {
        viewModel.onMessageChanged(text.toString())
    }
}
