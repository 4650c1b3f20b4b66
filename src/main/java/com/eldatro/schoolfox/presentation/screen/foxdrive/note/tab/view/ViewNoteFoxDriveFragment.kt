/*
 * Shows a note read-only and forwards toolbar actions to a NoteFoxDriveViewModel. init sets up the
 * toolbar menu and listeners first, then observes the view model. Note data fills the two text
 * views, and canBeEdited shows or hides the edit action. Back and edit taps go only to the view
 * model, which decides what happens next.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.view

import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import butterknife.BindView

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.note.NoteFoxDriveViewModel

import org.koin.android.viewmodel.ext.android.sharedViewModel

class ViewNoteFoxDriveFragment : BaseNewFragment<NoteFoxDriveViewModel>() {

    companion object {
        fun newInstance(): Fragment = ViewNoteFoxDriveFragment()
    }

    /**
     * sharedViewModel returns the instance scoped to the host activity, so this fragment sees the
     * same data and flags as other fragments of that activity.
     */
    override val viewModel: NoteFoxDriveViewModel by sharedViewModel()

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.tv_content)
    lateinit var tvContent: TextView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    override fun getLayoutId(): Int = R.layout.fragment_fox_drive_note_view

    override fun init() {
        super.init()

        // The menu is inflated before the observers are attached, so findItem in the canBeEdited
        // observer has an item to toggle.
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_fox_drive_link_note_view)
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    viewModel.onEditClicked()
                    return@setOnMenuItemClickListener true
                }
            }
            // Any other item returns false, so it is reported as not handled here.
            return@setOnMenuItemClickListener false

        }
    }

    private fun initViewModel() {

        // A null model leaves whatever text is already shown.
        viewModel.data.observe(this, Observer { model ->
            if (model != null) {
                tvName.text = model.name
                tvContent.text = model.content
            }
        })

        viewModel.canBeEdited.observe(this, Observer { item ->
            if (item != null) {
                // The safe calls skip the update if the menu or the edit item is absent.
                toolbar.menu?.findItem(R.id.action_edit)?.isVisible = item
            }
        })

    }
}
