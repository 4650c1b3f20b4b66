/*
 * Shows a link's name, URL and description read-only, with a toolbar for going back and an edit
 * action. init sets up the toolbar first and then observes the ViewModel's data and canBeEdited.
 * Each data emission refills the three text views, and each canBeEdited emission shows or hides
 * the edit item. Clicks are passed to the ViewModel's onBackPressed and onEditClicked, not handled
 * here.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.view

import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.link.LinkFoxDriveViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class ViewLinkFoxDriveFragment : BaseNewFragment<LinkFoxDriveViewModel>() {

    companion object {
        fun newInstance(): Fragment = ViewLinkFoxDriveFragment()
    }

    /**
     * sharedViewModel takes the instance from the host activity, so other fragments of that
     * activity see the same data and state.
     */
    override val viewModel: LinkFoxDriveViewModel by sharedViewModel()

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_link)
    lateinit var tvLink: TextView

    @BindView(R.id.tv_description)
    lateinit var tvDescription: TextView

    override fun getLayoutId(): Int = R.layout.fragment_fox_drive_link_view

    /**
     * The toolbar must come first: the canBeEdited observer looks up action_edit in the inflated
     * menu, and without it the safe calls would skip the change.
     */
    override fun init() {
        super.init()

        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_fox_drive_link_note_view)

        toolbar.setNavigationOnClickListener {
            viewModel.onBackPressed()
        }

        toolbar.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.action_edit -> {
                    viewModel.onEditClicked()
                    true
                }
                else -> false
            }
        }
    }

    private fun initViewModel() {
        viewModel.data.observe(this) { link ->
            if (link != null) {
                tvName.text = link.name
                tvLink.text = link.url
                tvDescription.text = link.description
            }
        }

        viewModel.canBeEdited.observe(this) { canBeEdited ->
            if (canBeEdited != null) {
                toolbar.menu?.findItem(R.id.action_edit)?.isVisible = canBeEdited
            }
        }

    }

}
