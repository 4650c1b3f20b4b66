/*
 * Hosts a link screen that shows either a view or an edit fragment, chosen by the view model's
 * type stream. The view model is built lazily from the launch intent's extras. Each type value
 * swaps the fragment in the container, and each showProgress value fades an overlay in or out. The
 * edit fragment reaches this same view model instance through a shared lookup.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.edit.EditLinkFoxDriveFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.view.ViewLinkFoxDriveFragment
import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class LinkFoxDriveActivity : BaseNewActivity<LinkFoxDriveViewModel>() {

    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout

    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout

    /**
     * Lazy, so the intent is read only on first access. Parameters go in the order id, folder id,
     * edit flag. A missing edit extra reads as false and a missing id reads as null.
     */
    override val viewModel: LinkFoxDriveViewModel by lazy {
        getViewModel<LinkFoxDriveViewModel> {
            parametersOf(
                intent.getStringExtra(EXTRA_ID),
                intent.getStringExtra(EXTRA_FOLDER_ID),
                intent.getBooleanExtra(EXTRA_EDIT, false)
            )
        }
    }

    companion object {

        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID"
        private const val EXTRA_EDIT = "EXTRA_EDIT"

        /**
         * id may be null, but folderId may not; edit defaults to false, so a plain call opens the
         * screen in its non-edit form.
         */
        fun newIntent(context: Context, id: String?, folderId: String, edit: Boolean = false) =
            Intent(context, LinkFoxDriveActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_FOLDER_ID, folderId)
                putExtra(EXTRA_EDIT, edit)
            }
    }

    override fun getLayoutId() = R.layout.activity_container_with_progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModels()
    }

    private fun initViewModels() {
        viewModel.type.observe(this, Observer {
            it?.let {
                val fragment = when (it) {
                    LinkFoxDriveViewModel.Type.VIEW -> ViewLinkFoxDriveFragment.newInstance()
                    LinkFoxDriveViewModel.Type.EDIT -> EditLinkFoxDriveFragment.newInstance()
                }

                // replace drops whatever fragment is already in fl_container, so a switch from
                // VIEW to EDIT leaves only the edit fragment showing.
                supportFragmentManager.beginTransaction()
                    .replace(R.id.fl_container, fragment)
                    .commit()
            }
        })

        viewModel.showProgress.observe(this, Observer {
            it?.let {
                // The fade targets only the progress overlay, so its visibility change animates
                // while the rest of the layout changes without a transition.
                TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flProgress))
                flProgress.visibleOrGone(it)
            }
        })
    }
}
