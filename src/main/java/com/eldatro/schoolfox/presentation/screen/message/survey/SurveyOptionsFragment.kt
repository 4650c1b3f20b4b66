/*
 * Edits the answer options of a survey during message creation: user edits in the options list,
 * the replies switch and the toolbar go to EditSurveyViewModel, and its LiveData is rendered back
 * into the views. Moving back and moving on to the recipients-note step go through the
 * activity-shared CreateEditMessageViewModel. onViewCreated must create the adapter before
 * registering observers, because the surveyOptions observer submits lists to it. Results from the
 * attachments request come back through onActivityResult and go to the view model.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import butterknife.BindView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.switchmaterial.SwitchMaterial
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.presentation.adapter.messages.SurveyOptionsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel
import com.eldatro.schoolfox.ui.adapters.base.WrapContentLinearLayoutManager
import com.eldatro.schoolfox.utils.DialogUtils
import org.koin.android.viewmodel.ext.android.sharedViewModel

class SurveyOptionsFragment :
    BaseNewFragment<EditSurveyViewModel>() {

    companion object {

        fun newInstance() = SurveyOptionsFragment()

        const val TAG = "SurveyOptionsFragment"

        private const val REQUEST_CODE_ATTACHMENTS = 111
    }

    /**
     * Koin's sharedViewModel scopes this to the host activity, so the survey state is shared with
     * other fragments of that activity.
     */
    override val viewModel: EditSurveyViewModel by sharedViewModel()

    val parentViewModel by sharedViewModel<CreateEditMessageViewModel>()

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar
    @BindView(R.id.rv_options)
    lateinit var rvOptions: RecyclerView
    @BindView(R.id.sw_allow_replies)
    lateinit var swAllowReplies: SwitchMaterial
    @BindView(R.id.cl_content)
    lateinit var clContent: ConstraintLayout
    @BindView(R.id.fl_progress)
    lateinit var flProgress: FrameLayout

    /**
     * Lateinit: set in initAdapter, which runs before initViewModel registers the observer that
     * uses it.
     */
    private lateinit var adapter: SurveyOptionsAdapter

    override fun getLayoutId() = R.layout.fragment_survey_options

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        initAdapter()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_create_message)
        toolbar.setNavigationOnClickListener { parentViewModel.onBackPressed() }
        // Returns true for every item, so any menu click counts as handled, but only action_next
        // reaches the view model.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.action_next) {
                viewModel.onNextClicked()
            }
            true
        }
    }

    private fun initAdapter() {
        adapter = SurveyOptionsAdapter(object : SurveyOptionsAdapter.OptionChangedListener {
            override fun onOptionChanged(text: CharSequence, position: Int) {
                // The edited text and its row position go to the view model as a String.
                viewModel.onOptionChanged(text?.toString() ?: "", position)
            }

            override fun onOptionClearedFocus() {
                // Each time focus leaves an option field, the view model's addOptions is called.
                viewModel.addOptions()
            }

            override fun onDeleteOptionClicked(position: Int) {
                viewModel.onDeleteOptionClicked(position)
            }
        })
        rvOptions.layoutManager = WrapContentLinearLayoutManager(requireContext())
        (rvOptions.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        rvOptions.adapter = adapter
    }

    private fun initViews() {
        swAllowReplies.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.onAllowRepliesClicked(isChecked)
        }
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(viewLifecycleOwner) {
            flProgress.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Both this and showProgress set flProgress visibility, so whichever emits last decides
        // it.
        viewModel.showEmptyState.observe(viewLifecycleOwner) {
            flProgress.visibility = if (it) View.VISIBLE else View.GONE
            clContent.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.surveyOptions.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.allowMultipleReplies.observe(viewLifecycleOwner) {
            swAllowReplies.isChecked = it
        }
        // The emitted value is ignored: any emission moves the parent flow to RECIPIENTS_NOTE.
        viewModel.openRecipientsNoteScreen.observe(viewLifecycleOwner) {
            parentViewModel.onNextClicked(CreateEditMessageViewModel.Step.RECIPIENTS_NOTE)
        }
        viewModel.showConfirmDiscardChangesDialogAction.observe(viewLifecycleOwner) {
            // Null emissions show no dialog.
            it?.let {
                DialogUtils.createAndShowDialog(
                    requireContext(),
                    "",
                    getString(it.messageResId),
                    it.positiveButtonResId,
                    R.string.cancel,
                    object : DialogUtils.YesNoListener {
                        override fun onPositiveButtonClick(): Boolean {
                            viewModel.onDiscardChangesClicked()
                            return true
                        }

                        override fun onNegativeButtonClick() = true
                    }
                )
            }
        }
        // The menu was inflated in initToolbar before this runs, so action_next can be found here
        // and enabled or disabled.
        viewModel.isOptionsValid().observe(viewLifecycleOwner) {
            toolbar.menu?.findItem(R.id.action_next)?.let { menuItem ->
                menuItem.isEnabled = it
            }
        }
        // Both this and the getToolbarTitle observer set the title, so the later emission wins.
        // For example, an empty title from getToolbarTitle shows new_survey even in edit mode.
        viewModel.isEditMode.observe(viewLifecycleOwner) {
            toolbar.setTitle(if (it) R.string.edit_survey else R.string.new_survey)
        }
        viewModel.getToolbarTitle().observe(viewLifecycleOwner) {
            this.toolbar.title = if (it.isNotEmpty()) it else getString(R.string.new_survey)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_ATTACHMENTS -> {
                    // If data or the extra is missing, an empty list is passed, so the view model
                    // is still called.
                    val attachments = data?.getParcelableArrayListExtra<AttachmentFile>("EXTRA_ATTACHMENTS") ?: arrayListOf()
                    viewModel.onAttachmentsChanged(attachments)
                }
            }
        }
    }
}
