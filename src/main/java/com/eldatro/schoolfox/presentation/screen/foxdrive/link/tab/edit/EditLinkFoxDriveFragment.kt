/*
 * Edits a link's name, URL and description and hands them to the host activity's shared view model
 * on save. The parent view model supplies the title state and the existing values, and it handles
 * back navigation and the save itself. The fragment's own view model only tracks validity from the
 * name and URL text, which enables or disables the save menu item. init sets up the toolbar before
 * the observers, so the save item already exists when validity is first delivered.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.edit

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import butterknife.BindView
import butterknife.OnTextChanged
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.link.LinkFoxDriveViewModel
import org.koin.android.viewmodel.ext.android.getSharedViewModel
import org.koin.android.viewmodel.ext.android.getViewModel

class EditLinkFoxDriveFragment : BaseNewFragment<EditLinkFoxDriveViewModel>() {

    companion object {
        fun newInstance(): Fragment = EditLinkFoxDriveFragment()
    }

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.et_name)
    lateinit var etName: EditText

    @BindView(R.id.et_url)
    lateinit var etUrl: EditText

    @BindView(R.id.et_description)
    lateinit var etDescription: EditText


    override val viewModel: EditLinkFoxDriveViewModel by lazy {
        getViewModel<EditLinkFoxDriveViewModel>()
    }

    /**
     * The shared lookup returns the host activity's LinkFoxDriveViewModel, the same instance the
     * activity observes for type and progress.
     */
    private val parentViewModel: LinkFoxDriveViewModel by lazy {
        getSharedViewModel<LinkFoxDriveViewModel>()
    }

    override fun getLayoutId() = R.layout.fragment_fox_drive_link_edit


    override fun init() {
        super.init()

        initToolbar()
        initViewModel()
        initViews()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_fox_drive_link_note_edit)

        toolbar.setNavigationOnClickListener { parentViewModel.onBackPressed() }

        toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // The fields are read as plain strings at click time; the description is sent but
                // is never validated here.
                R.id.action_save -> {
                    val name = etName.text.toString()
                    val url = etUrl.text.toString()
                    val description = etDescription.text.toString()

                    parentViewModel.onSaveClicked(name, url, description)
                    true
                }
                else -> false
            }
        }
    }

    private fun initViewModel() {
        parentViewModel.isNew.observe(this, Observer {
            it?.let {
                toolbar.setTitle(if (it) R.string.new_link else R.string.edit_link)
            }
        })

        // setText fires the text-changed callbacks below, so loaded values also refresh the
        // validity state.
        parentViewModel.data.observe(this, Observer {
            it?.let {
                etName.setText(it.name)
                etUrl.setText(it.url)
                etDescription.setText(it.description)
            }
        })

        viewModel.isValid.observe(this, Observer {
            it?.let {
                toolbar.menu?.findItem(R.id.action_save)?.let { item ->
                    item.isEnabled = it
                }
            }
        })
    }

    /**
     * Seeds validation with the current text so the save item's state is right before the user
     * types; the description is not part of it.
     */
    private fun initViews() {
        viewModel.onNameChanged(etName.text.toString())
        viewModel.onLinkChanged(etUrl.text.toString())
    }

    @OnTextChanged(R.id.et_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onNameChange(value: CharSequence) {
        viewModel.onNameChanged(value.toString())
    }

    @OnTextChanged(R.id.et_url, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    fun onLinkChange(value: CharSequence) {
        viewModel.onLinkChanged(value.toString())
    }
}
