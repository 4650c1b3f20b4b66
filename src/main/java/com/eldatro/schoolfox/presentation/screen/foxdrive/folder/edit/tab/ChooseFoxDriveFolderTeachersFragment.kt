/*
 * Shows the teachers tab of a folder-editing screen: a teacher list with check boxes and two radio
 * buttons for the teachers' access level. init creates the adapter before it starts observing, so
 * teacher lists from the view model always have an adapter to go into. Each user action is passed
 * to the view model, and the buttons are redrawn only when its teacherAccess value comes back.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.radiobutton.MaterialRadioButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.presentation.adapter.participants.ChooseParticipantsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ChooseFoxDriveFolderTeachersFragment : BaseNewFragment<EditFolderFoxDriveViewModel>() {

	companion object {
		fun newInstance(): Fragment = ChooseFoxDriveFolderTeachersFragment()
	}

	override fun getLayoutId(): Int = R.layout.fragment_fox_drive_choose_folder_participants_teachers
	/**
	 * sharedViewModel takes the view model from the host activity, so other tabs of the same
	 * screen share this selection state.
	 */
	override val viewModel by sharedViewModel<EditFolderFoxDriveViewModel>()

	@BindView(R.id.rb_full_access) lateinit var rbFullAccess: MaterialRadioButton
	@BindView(R.id.rb_read_only) lateinit var rbReadOnlyAccess: MaterialRadioButton
	@BindView(R.id.rv_participants) lateinit var rvParticipants: RecyclerView

	private lateinit var adapter: ChooseParticipantsAdapter

	override fun init() {
		super.init()
		initAdapter()
		initViewModel()
	}

	private fun initAdapter() {
		// Each row's check change is passed by method reference to onTeacherCheckChanged.
		adapter = ChooseParticipantsAdapter(
			false,
			viewModel::onTeacherCheckChanged
		)
		rvParticipants.layoutManager = LinearLayoutManager(context)
		rvParticipants.adapter = adapter
	}

	private fun initViewModel() {
		viewModel.teachers.observe(viewLifecycleOwner, Observer { adapter.submitList(it) })
		viewModel.teacherAccess.observe(viewLifecycleOwner, Observer {
			// Both buttons are set from one value, so at most one is checked, and any other value
			// leaves both unchecked.
			rbFullAccess.isChecked = it == EditFolderFoxDriveViewModel.TeacherAccess.FULL
			rbReadOnlyAccess.isChecked = it == EditFolderFoxDriveViewModel.TeacherAccess.READ_ONLY

			rbFullAccess.setTextStyle(rbFullAccess.isChecked)
			rbReadOnlyAccess.setTextStyle(rbReadOnlyAccess.isChecked)

			// Skip the check animation while the tab is not visible
			if (!userVisibleHint) {
				rbFullAccess.jumpDrawablesToCurrentState()
				rbReadOnlyAccess.jumpDrawablesToCurrentState()
			}
		})
		viewModel.isFolderOwner.observe(viewLifecycleOwner, Observer {
			// When isFolderOwner is false, both access buttons stay visible but cannot be used.
			rbFullAccess.isEnabled = it
			rbReadOnlyAccess.isEnabled = it
		})
	}

	@OnClick(R.id.tv_select_all)
	fun onSelectAllClicked() = viewModel.onAllTeachersClicked()

	/**
	 * The click only reports the choice, and the teacherAccess observer above then sets both
	 * buttons from the view model's answer.
	 */
	@OnClick(R.id.rb_full_access)
	fun onFullAccessClicked() = viewModel.onTeacherAccessChanged(EditFolderFoxDriveViewModel.TeacherAccess.FULL)

	@OnClick(R.id.rb_read_only)
	fun onReadOnlyClicked() = viewModel.onTeacherAccessChanged(EditFolderFoxDriveViewModel.TeacherAccess.READ_ONLY)
}
