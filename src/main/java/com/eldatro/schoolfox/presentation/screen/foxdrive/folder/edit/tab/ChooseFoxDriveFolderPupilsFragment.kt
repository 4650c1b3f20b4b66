/*
 * Shows the tab where pupils are picked for a FoxDrive folder and the parents' access level is
 * set, with all state held in an EditFolderFoxDriveViewModel. init builds the list adapter first
 * and then subscribes to the view model's LiveData, so every observer writes into views and an
 * adapter that already exist. Row toggles, select-all and the three radio buttons only report to
 * the view model. The screen changes when the observed values come back.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.radiobutton.MaterialRadioButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.adapter.participants.ChooseParticipantsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel.ParentAccess.FULL
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel.ParentAccess.READ_ONLY
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel.ParentAccess.SUBMISSION
import com.eldatro.schoolfox.utils.DialogUtils

import org.koin.android.viewmodel.ext.android.sharedViewModel

class ChooseFoxDriveFolderPupilsFragment : BaseNewFragment<EditFolderFoxDriveViewModel>() {
    /**
     * sharedViewModel scopes the instance to the hosting activity, so any other fragment there
     * that asks for it gets this same object and state.
     */
    override val viewModel: EditFolderFoxDriveViewModel by sharedViewModel()

    @BindView(R.id.tv_select_all) lateinit var tvSelectAll: TextView
    @BindView(R.id.rb_read_only) lateinit var rbReadOnlyAccess: MaterialRadioButton
    @BindView(R.id.rb_full_access) lateinit var rbFullAccess: MaterialRadioButton
    @BindView(R.id.rb_submission) lateinit var rbSubmissionAccess: MaterialRadioButton
    @BindView(R.id.rv_participants) lateinit var rvParticipants: RecyclerView
    @BindView(R.id.tv_empty_text1) lateinit var tvPlaceholderText1: TextView
    @BindView(R.id.tv_empty_text2) lateinit var tvPlaceholderText2: TextView
    @BindView(R.id.ll_placeholder) lateinit var llPlaceholder: LinearLayout
    @BindView(R.id.divider) lateinit var viewDivider: View

    private lateinit var adapter: ChooseParticipantsAdapter

    override fun getLayoutId() = R.layout.fragment_fox_drive_choose_folder_participants_pupils

    /**
     * initAdapter must run before initViewModel because the pupils observer calls
     * adapter.submitList, and reading the lateinit adapter before it is assigned throws.
     */
    override fun init() {
        super.init()
        initAdapter()
        initViewModel()
    }

    private fun initAdapter() {
        // Check toggles are forwarded to viewModel.onPupilCheckChanged, and the updated rows come
        // back through the pupils observer below.
        adapter = ChooseParticipantsAdapter(false, viewModel::onPupilCheckChanged)
        rvParticipants.layoutManager = LinearLayoutManager(context)
        rvParticipants.adapter = adapter
    }

    private fun initViewModel() {
        viewModel.pupils.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // All three buttons are set from the one value, so exactly one is checked when access is
        // READ_ONLY, FULL or SUBMISSION. Each label's text style then follows its own checked
        // state.
        viewModel.parentAccess.observe(viewLifecycleOwner) { access ->
            rbReadOnlyAccess.isChecked = access == READ_ONLY
            rbFullAccess.isChecked = access == FULL
            rbSubmissionAccess.isChecked = access == SUBMISSION
            rbReadOnlyAccess.setTextStyle(rbReadOnlyAccess.isChecked)
            rbFullAccess.setTextStyle(rbFullAccess.isChecked)
            rbSubmissionAccess.setTextStyle(rbSubmissionAccess.isChecked)

            // Skip the check animation while the tab is not shown
            if (!userVisibleHint) {
                rbFullAccess.jumpDrawablesToCurrentState()
                rbReadOnlyAccess.jumpDrawablesToCurrentState()
                rbSubmissionAccess.jumpDrawablesToCurrentState()
            }
        }
        // The placeholder and the select-all/divider pair are toggled oppositely: true shows only
        // the placeholder, and false shows select-all and the divider but hides the placeholder.
        viewModel.showPupilsPlaceHolder.observe(viewLifecycleOwner) {
            llPlaceholder.visibility = if (it) View.VISIBLE else View.GONE
            tvSelectAll.visibility = if (it) View.GONE else View.VISIBLE
            viewDivider.visibility = if (it) View.GONE else View.VISIBLE
        }
        viewModel.employeesType.observe(viewLifecycleOwner) {
            // The employeesType value is passed into both placeholder strings, so their wording
            // follows it.
            tvPlaceholderText1.text = StringsHelper.getString(context, R.string.there_are_no_students, it, null)
            tvPlaceholderText2.text = StringsHelper.getString(context, R.string.use_your_browser_add_students, it, null)
        }
        // The emitted value is ignored, and each emission shows the same info dialog with an empty
        // second text.
        viewModel.showChangedFromSubmissionDialog.observe(viewLifecycleOwner) {
            DialogUtils.createAndShowDialog(context, getString(R.string.changed_from_submission_info), "")
        }
    }

    @OnClick(R.id.tv_select_all)
    fun onSelectAllClicked() {
        viewModel.onAllPupilsClicked()
    }

    /**
     * The checked state each radio button ends with is written by the parentAccess observer once
     * the view model publishes a value.
     */
    @OnClick(R.id.rb_full_access)
    fun onFullAccessClicked() {
        viewModel.onParentAccessChanged(FULL)
    }

    @OnClick(R.id.rb_read_only)
    fun onReadOnlyClicked() {
        viewModel.onParentAccessChanged(READ_ONLY)
    }

    @OnClick(R.id.rb_submission)
    fun onSubmissionClicked() {
        viewModel.onParentAccessChanged(SUBMISSION)
    }

    companion object {
        /**
         * Takes no arguments because the fragment reads everything from the shared view model.
         */
        fun newInstance(): Fragment = ChooseFoxDriveFolderPupilsFragment()
    }
}
