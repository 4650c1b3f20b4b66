/*
 * Runs the first screen of creating or editing a survey, where the user sets topic, message text,
 * an optional date, attachments and an optional template. Input flows one way: typing reaches
 * EditSurveyViewModel through the text-change handlers, and clicks call view model methods. State
 * flows back the other way: the view model's LiveData fills the fields, and its action events open
 * dialogs or start activities whose results return through onActivityResult.
 * CreateEditMessageViewModel is used only to advance to the participation options step.
 * onViewCreated runs initToolbar before initViewModel, so the menu items that the validity and
 * edit-mode observers look up already exist.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import butterknife.BindView
import butterknife.OnTextChanged
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.common.extension.toDDMMYYYY_SPACE_HHMM
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.AddAttachmentsActivity_
import com.eldatro.schoolfox.ui.activities.ChooseMessageTemplateActivity_
import com.eldatro.schoolfox.utils.DialogUtils
import org.koin.android.viewmodel.ext.android.sharedViewModel
import java.io.Serializable
import java.util.Date
import java.util.Locale

@Suppress("LeakingThis")
class CreateSurveyFragment : BaseNewFragment<EditSurveyViewModel>() {

    companion object {
        const val TAG = "CreateSurveyFragment"
        /**
         * These two codes tell onActivityResult which picker a result came from; results from
         * either picker are read only when the result is RESULT_OK.
         */
        private const val REQUEST_CODE_ATTACHMENTS = 111
        private const val REQUEST_CODE_TEMPLATES = 112

        fun newInstance() = CreateSurveyFragment()
    }

    /**
     * Scoped to the host activity's store, so other fragments of the same activity that request
     * this view model get this instance and its survey state.
     */
    override val viewModel: EditSurveyViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })
    override fun getLayoutId(): Int = R.layout.fragment_create_message_normal

    /**
     * Shared the same way as viewModel; this fragment uses it only to move to the next step.
     */
    private val parentViewModel: CreateEditMessageViewModel by sharedViewModel(from = { activity as ViewModelStoreOwner })

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.etTopic)
    lateinit var etTopic: EditText

    @BindView(R.id.etMessage)
    lateinit var etMessage: EditText

    @BindView(R.id.tvAttachments)
    lateinit var tvAttachments: TextView

    @BindView(R.id.ivTemplate)
    lateinit var ivTemplate: ImageView

    @BindView(R.id.tvDate)
    lateinit var tvDate: TextView


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_next_continue)
        // Starts disabled; the isMessageValid observer enables it once the view model reports the
        // message as valid.
        toolbar.menu.findItem(R.id.action_next)?.isEnabled = false
        toolbar.setTitle(R.string.new_survey)

        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }

        // Both items go to the same step; the listener returns true for every item, marking each
        // click handled.
        toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_next || menuItem.itemId == R.id.action_continue) {
                parentViewModel.onNextClicked(CreateEditMessageViewModel.Step.PARTICIPATION_OPTIONS)
            }
            true
        }
    }

    private fun initViews() {
        // setCompoundDrawables draws nothing unless bounds are set, so bounds are scaled here: a
        // 24px square icon gets width 24*0.665=15.96, truncated to 15, and height 24*0.65=15.6,
        // truncated to 15. If the drawable is null, no icon is shown.
        val attachmentsDrawable = requireContext().drawable(R.drawable.ic_paperclip_new)?.apply {
            val scale = 0.665
            setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * 0.65).toInt())
        }
        tvAttachments.setCompoundDrawables(null, null, attachmentsDrawable, null)

        val dateDrawable = requireContext().drawable(R.drawable.ic_calendar_new)?.apply {
            val scale = 0.665
            setBounds(0, 0, (intrinsicWidth * scale).toInt(), (intrinsicHeight * 0.65).toInt())
        }
        tvDate.setCompoundDrawables(null, null, dateDrawable, null)

        tvDate.setOnSingleClickListener {
            viewModel.onDateClicked()
        }

        tvAttachments.setOnSingleClickListener {
            viewModel.onAttachmentsClicked()
        }

        ivTemplate.setOnSingleClickListener {
            viewModel.onTemplateClicked()
        }
    }

    private fun initViewModel() {
        viewModel.messageTopic.observe(viewLifecycleOwner) { topic ->
            etTopic.setTextSafely(topic)
        }

        viewModel.messageContent.observe(viewLifecycleOwner) { message ->
            etMessage.setTextSafely(message)
        }

        // A picked date is forwarded only when non-null; Clear sends null, which the date observer
        // shows as the add-a-date prompt.
        viewModel.onDateClickedAction.observe(viewLifecycleOwner) { date ->
            DialogUtils.showDatePickerDialog(context, date, true, true, object : DialogUtils.DateTimePickerListener {
                override fun onDateTimePicked(date: Date?) {
                    date?.let { viewModel.onDateChanged(date) }
                }

                override fun onClearClicked() {
                    viewModel.onDateChanged(null)
                }
            })
        }

        viewModel.onAttachmentsClickedAction.observe(viewLifecycleOwner) { attachments ->
            trackingClient.trackEvent(TrackingEvent.Action.ADD_ATTACHMENT)
            // The current list is passed to the picker, which returns the edited list under the
            // same extra key read in onActivityResult.
            startActivityForResult(
                AddAttachmentsActivity_.intent(context).extra("EXTRA_ATTACHMENTS", attachments as Serializable).get(),
                REQUEST_CODE_ATTACHMENTS
            )
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }

        viewModel.date.observe(viewLifecycleOwner) { date ->
            tvDate.setTextSafely(date?.toDDMMYYYY_SPACE_HHMM() ?: getString(R.string.add_a_date))
        }

        viewModel.attachments.observe(viewLifecycleOwner) { attachments ->
            tvAttachments.setTextSafely(if (attachments.isEmpty()) {
                getString(R.string.add_a_file_brackets)
            } else {
                // With 3 attachments this yields "3 " followed by the localized attachments label.
                String.format(Locale.getDefault(), "%d %s", attachments.size, getString(R.string.attachments))
            })
        }

        // The helper chooses both intent and request code; onActivityResult returns early for
        // these codes, so their results are not read here.
        viewModel.onFeatureDisabledAction.observe(viewLifecycleOwner) { featureData ->
            val (intent, requestCode) = ReadOnlyPlusFeatureHelper.getIntent(requireContext(), featureData)
            startActivityForResult(intent, requestCode)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }

        viewModel.onTemplateClickedAction.observe(viewLifecycleOwner) {
            startActivityForResult(
                ChooseMessageTemplateActivity_.intent(context).get(),
                REQUEST_CODE_TEMPLATES
            )
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }

        viewModel.messageTemplate.observe(viewLifecycleOwner) { messageTemplate ->
            etTopic.setText(messageTemplate.topic)
            etMessage.setText(messageTemplate.content)
        }

        // One validity stream drives both items; which one the user sees is chosen by the
        // isEditMode observer.
        viewModel.isMessageValid().observe(viewLifecycleOwner) { isValid ->
            toolbar.menu.findItem(R.id.action_next)?.isEnabled = isValid
            toolbar.menu.findItem(R.id.action_continue)?.isEnabled = isValid
        }

        viewModel.showConfirmDiscardChangesDialogAction.observe(viewLifecycleOwner) { dialogInfo ->
            dialogInfo?.let {
                // Shown with an empty title. Only the positive button discards changes; both
                // buttons return true.
                DialogUtils.createAndShowDialog(
                    requireContext(),
                    "",
                    getString(dialogInfo.messageResId),
                    dialogInfo.positiveButtonResId,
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
            }
        }

        viewModel.isEditMode.observe(viewLifecycleOwner) {isEditModel ->
            toolbar.setTitle(if (isEditModel == true) R.string.edit_survey else R.string.new_survey)
            toolbar.menu.findItem(R.id.action_next)?.isVisible = isEditModel != true
            toolbar.menu.findItem(R.id.action_continue)?.isVisible = isEditModel == true
        }

        viewModel.templateEnabled.observe(viewLifecycleOwner) { enabled ->
            ivTemplate.visibility = if (enabled) View.VISIBLE else View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Checked before super, so results from disabled-feature screens are not passed on at all.
        if (ReadOnlyPlusFeatureHelper.isRequestCodeFromDisabledFeatureScreen(requestCode)) return
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ATTACHMENTS -> {
                    // If the extra is missing, an empty list is sent, so the view model's
                    // attachment list is cleared rather than left unchanged.
                    val attachments: ArrayList<AttachmentFile> =
                        data?.getParcelableArrayListExtra("EXTRA_ATTACHMENTS") ?: arrayListOf()
                    viewModel.onAttachmentsChanged(attachments)
                }
                REQUEST_CODE_TEMPLATES -> {
                    // The template extra may be absent; the resulting null is passed to the view
                    // model unchanged.
                    viewModel.onMessageTemplateChanged(data?.getParcelableExtra("EXTRA_MESSAGE_TEMPLATE"))
                }
            }
        }
    }

    /**
     * Butter Knife calls this on every change to the field, including text set by the topic and
     * template observers.
     */
    @OnTextChanged(R.id.etTopic)
    fun onTopicTextChanged(text: CharSequence) {
        viewModel.onTopicChanged(text.toString())
    }

    @OnTextChanged(R.id.etMessage)
    fun onMessageTextChanged(text: CharSequence) {
        viewModel.onMessageChanged(text.toString())
    }
}
