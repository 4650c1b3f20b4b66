/*
 * Lets the user name a folder and, when editing, see and change who it is shared with, while the
 * state lives in a view model shared with the host activity. init wires the toolbar to the view
 * model and then observes its LiveData: isEdit picks the title, the share group and whether save
 * or continue shows, and the other streams fill in name, enablement and participant count. Typing
 * goes back to the view model through onFolderNameChanged, and the name observer skips identical
 * text so that round trip stops.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab

import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveViewModel

import org.koin.android.viewmodel.ext.android.getSharedViewModel

class EditContentFoxDriveFolderFragment : BaseNewFragment<EditFolderFoxDriveViewModel>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar
    @BindView(R.id.et_name)
    lateinit var etName: EditText
    @BindView(R.id.tv_shared_count)
    lateinit var tvSharedCount: TextView
    @BindView(R.id.group_share_with)
    lateinit var gpShareWith: Group

    // View model shared with the host activity
    private val sharedViewModel by lazy {
        // Resolving from the activity's store gives every fragment of that activity that asks this
        // way the same instance, so its state outlives this fragment's view.
        getSharedViewModel<EditFolderFoxDriveViewModel>(
            from = { activity as ViewModelStoreOwner })
    }

    override fun getLayoutId() = R.layout.fragment_fox_drive_folder_edit_content

    override val viewModel: EditFolderFoxDriveViewModel get() = sharedViewModel

    companion object {

        fun newInstance(): Fragment = EditContentFoxDriveFolderFragment()
    }

    override fun init() {
        super.init()
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        // Inflated before initViewModel runs, so the findItem calls in the observers find their
        // items instead of silently hitting nothing.
        toolbar.inflateMenu(R.menu.menu_fox_drive_folder_edit)
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close)
        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }
        // Only the two handled items consume the click; any other id returns false.
        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_save -> {
                    viewModel.onSaveFolderClicked()
                    return@setOnMenuItemClickListener true
                }
                R.id.action_continue -> {
                    viewModel.openChooseParticipants()
                    return@setOnMenuItemClickListener true
                }
            }
            return@setOnMenuItemClickListener false
        }
    }

    private fun initViewModel() {
        viewModel.isEdit.observe(viewLifecycleOwner, Observer { isEdit ->
            gpShareWith.isVisible = isEdit
            toolbar.setTitle(if (isEdit) R.string.edit_folder else R.string.new_folder)
            // Exactly one action shows: edit mode saves directly, a new folder continues to
            // choosing participants.
            toolbar.menu?.findItem(R.id.action_save)?.isVisible = isEdit
            toolbar.menu?.findItem(R.id.action_continue)?.isVisible = isEdit.not()
        })
        viewModel.folderName.observe(viewLifecycleOwner, Observer {
            // setText would fire onFolderNameChanged and move the cursor, so echoing back the text
            // the user just typed is skipped.
            if (etName.text?.toString() != it) {
                etName.setText(it)
            }
        })
        viewModel.isNextActionForEditContentEnabled.observe(viewLifecycleOwner, Observer {
            // One flag drives both items because only one of them is visible at a time.
            toolbar.menu?.findItem(R.id.action_save)?.isEnabled = it
            toolbar.menu?.findItem(R.id.action_continue)?.isEnabled = it
        })
        viewModel.participantsCount.observe(viewLifecycleOwner, Observer {
            tvSharedCount.text = it.toString()
        })
    }

    @OnTextChanged(R.id.et_name)
    fun onFolderNameChanged(text: CharSequence) {
        viewModel.onFolderNameChanged(text.toString())
    }

    @OnClick(R.id.tv_edit)
    fun onEditParticipantsClicked() {
        viewModel.openChooseParticipants()
    }
}
