/*
 * Shows a single note screen that switches between a view fragment and an edit fragment in one
 * container and shows a progress overlay on top. The launch intent from newIntent carries the id,
 * folder id and edit flag, which become the constructor parameters of the activity's view model.
 * That view model drives the screen through two LiveData streams: type picks which fragment fills
 * fl_container, and showProgress fades the overlay in or out.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.edit.EditNoteFoxDriveFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.view.ViewNoteFoxDriveFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class NoteFoxDriveActivity : BaseNewActivity<NoteFoxDriveViewModel>() {

    @BindView(R.id.fl_container)
    lateinit var flContainer: FrameLayout
    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout
    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout

    /**
     * Koin builds the view model from the intent extras; the id can be null because newIntent
     * accepts a null id, and a missing edit extra reads as false.
     */
    private val noteViewModel: NoteFoxDriveViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_ID),
            intent.getStringExtra(EXTRA_FOLDER_ID),
            intent.getBooleanExtra(EXTRA_EDIT, false)
        )
    }

    companion object {

        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_FOLDER_ID = "EXTRA_FOLDER_ID"
        private const val EXTRA_EDIT = "EXTRA_EDIT"

        /**
         * The extra keys are private, so this is the way callers can fill them; folderId must be
         * non-null, while id may be null.
         */
        fun newIntent(context: Context, id: String?, folderId: String, edit: Boolean = false): Intent {
            return Intent(context, NoteFoxDriveActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_FOLDER_ID, folderId)
                putExtra(EXTRA_EDIT, edit)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModels()
    }

    private fun initViewModels() {
        // Every non-null emission replaces the container with a brand-new fragment instance, so
        // emitting the same type twice still rebuilds the fragment; null emissions are skipped.
        viewModel.type.observe(this, Observer { type ->
            val fragment: Fragment = when (type ?: return@Observer) {
                NoteFoxDriveViewModel.Type.VIEW -> ViewNoteFoxDriveFragment.newInstance()
                NoteFoxDriveViewModel.Type.EDIT -> EditNoteFoxDriveFragment.newInstance()
            }
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit()
        })
        viewModel.showProgress.observe(this, Observer { show ->
            if (show == null) return@Observer
            // The fade is limited to the progress overlay, so only its visibility change is
            // animated on the next layout pass.
            TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flProgress))
            flProgress.visibleOrGone(show)
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_container_with_progress
    }

    /**
     * The base class works through this property, and it returns the activity-scoped instance that
     * the child fragments also get through sharedViewModel.
     */
    override val viewModel: NoteFoxDriveViewModel get() {
        return noteViewModel
    }
}
