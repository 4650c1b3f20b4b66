/*
 * Lets the user edit a note's name and content inside the note screen's container. It reads the
 * note and the new-or-edit title from the activity's shared view model and sends back navigation
 * and save to it. Its own view model receives every change to the two fields and reports whether
 * saving is allowed, which enables or disables the save menu item. init runs in a fixed order: the
 * menu is inflated first, then the observers are attached, and finally the current field text is
 * pushed to the fragment view model.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.edit

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnTextChanged
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.note.NoteFoxDriveViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel

class EditNoteFoxDriveFragment : BaseNewFragment<EditNoteFoxDriveViewModel>() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar
    @BindView(R.id.et_name)
    lateinit var etName: EditText
    @BindView(R.id.et_content)
    lateinit var etContent: EditText

    private val editViewModel: EditNoteFoxDriveViewModel by viewModel()
    /**
     * sharedViewModel resolves the activity's NoteFoxDriveViewModel, so saving and back navigation
     * reach the same instance that chose this fragment.
     */
    private val parentViewModel: NoteFoxDriveViewModel by sharedViewModel()

    companion object {

        fun newInstance(): Fragment {
            return EditNoteFoxDriveFragment()
        }

    }

    /**
     * The menu must exist before the isValid observer looks up action_save, and the text is seeded
     * only after the observers are attached.
     */
    override fun init() {
        super.init()
        initToolbar()
        initViewModel()
        initViews()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_fox_drive_link_note_edit)
        toolbar.setNavigationOnClickListener {
            parentViewModel.onBackPressed()
        }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_save -> {
                    // The raw text of both fields is passed as it is, with no trimming or checks
                    // here; returning true marks the click as handled.
                    parentViewModel.onSaveClicked(etName.text.toString(), etContent.text.toString())
                    return@setOnMenuItemClickListener true
                }
                else -> return@setOnMenuItemClickListener false
            }
        }
    }

    private fun initViewModel() {
        parentViewModel.isNew.observe(this, Observer { isNew ->
            if (isNew == null) return@Observer
            toolbar.setTitle(if (isNew) R.string.new_note else R.string.edit_note)
        })
        // setText fires the AFTER_TEXT_CHANGED bindings below, so loading a note also updates the
        // fragment view model's validity.
        parentViewModel.data.observe(this, Observer { note ->
            if (note == null) return@Observer
            etName.setText(note.name)
            etContent.setText(note.content)
        })
        viewModel.isValid.observe(this, Observer { valid ->
            if (valid == null) return@Observer
            // The safe calls skip the update if the menu or the save item is missing.
            toolbar.menu?.findItem(R.id.action_save)?.isEnabled = valid
        })
    }

    private fun initViews() {
        // Text watchers only fire on later changes, so the text present at init is sent once here;
        // for empty fields both calls receive an empty string.
        viewModel.onNameChanged(etName.text.toString())
        viewModel.onContentChanged(etContent.text.toString())
    }

    @OnTextChanged(value = [R.id.et_name], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onNameChange(value: CharSequence) {
        viewModel.onNameChanged(value.toString())
    }

    @OnTextChanged(value = [R.id.et_content], callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onContentChange(value: CharSequence) {
        viewModel.onContentChanged(value.toString())
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fox_drive_note_edit
    }

    override val viewModel: EditNoteFoxDriveViewModel get() {
        return editViewModel
    }
}
