/*
 * Hosts the flow for editing a Fox Drive folder and swaps a tab fragment into one container as the
 * view model's content type changes. The folder id and parent id come from intent extras and go to
 * the view model. Either of them may be null. A return-back signal from the view model sets the
 * activity result and finishes, and a progress overlay fades in and out as the view model reports
 * work.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab.ChooseFoxDriveFolderParticipantsFragment
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab.EditContentFoxDriveFolderFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditFolderFoxDriveActivity : BaseNewActivity<EditFolderFoxDriveViewModel>() {

    @BindView(R.id.fl_root)
    lateinit var flRoot: FrameLayout
    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout
    @BindView(R.id.fl_container)
    lateinit var flContainer: FrameLayout

    /**
     * Koin passes the extras in this order, id then parentId; a missing extra arrives as null.
     */
    override val viewModel: EditFolderFoxDriveViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_ID),
            intent.getStringExtra(EXTRA_PARENT_ID)
        )
    }

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_PARENT_ID = "EXTRA_PARENT_ID"

        fun newIntent(context: Context, id: String?, parentId: String?): Intent {
            return Intent(context, EditFolderFoxDriveActivity::class.java).apply {
                putExtra(EXTRA_ID, id)
                putExtra(EXTRA_PARENT_ID, parentId)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_container_with_progress
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Shows the content tab before any observer runs; if contentType already holds a value,
        // the observer replaces this fragment straight away.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_container, EditContentFoxDriveFolderFragment.newInstance())
            .commit()

        initViewModel()
    }

    private fun initViewModel() {
        viewModel.contentType.observe(this, Observer {
            if (it != null) {
                // Participants carries isTeamClass into the fragment it creates, while Content
                // takes no arguments.
                val fragment = when (it) {
                    is EditFolderFoxDriveViewModel.ContentType.Content -> EditContentFoxDriveFolderFragment.newInstance()
                    is EditFolderFoxDriveViewModel.ContentType.Participants -> ChooseFoxDriveFolderParticipantsFragment.newInstance(it.isTeamClass)
                }
                supportFragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fl_container, fragment)
                    .commit()
            }
        })
        viewModel.returnBackAction.observe(this, Observer {
            // true finishes with RESULT_OK so the caller can react to the edit, and false finishes
            // with RESULT_CANCELED.
            setResult(if (it) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        })
        viewModel.showProgress.observe(this, Observer {
            // Skips the update when the overlay already matches the requested state, so no extra
            // fade starts.
            if ((flProgress.visibility == View.VISIBLE) == it) {
                return@Observer
            }

            // Only the progress overlay fades, over 150 ms; other children of the root change
            // without animation.
            TransitionManager.beginDelayedTransition(
                flRoot,
                Fade().addTarget(flProgress).setDuration(150L)
            )
            flProgress.visibility = if (it) View.VISIBLE else View.GONE
        })
    }

    override fun onBackPressed() {
        // super is not called, so Back does not close the screen here; closing happens only when
        // returnBackAction fires.
        viewModel.onBackPressed()
    }
}
