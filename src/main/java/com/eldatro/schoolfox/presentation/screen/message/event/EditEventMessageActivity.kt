/*
 * Hosts a multi-step event-message editor in one container, and a view model decides which step is
 * shown. The activity passes the id and video-lesson flag from its intent into the view model. It
 * then observes two LiveData streams: one fades a progress overlay in or out, and the other swaps
 * the step fragment in the container. Back presses go to the view model instead of the default
 * handling. The nested recipient and note fragments use sharedViewModel, so every step edits the
 * same activity-scoped instance.
 */
package com.eldatro.schoolfox.presentation.screen.message.event

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.message.EditMessageChooseRecipientsFragment
import com.eldatro.schoolfox.presentation.screen.message.EditMessageNoteFragment
import com.eldatro.schoolfox.presentation.screen.message.event.step.EditEventMessageContentFragment
import com.eldatro.schoolfox.presentation.screen.message.event.step.EditEventMessageParticipationFragment
import org.koin.android.viewmodel.ext.android.sharedViewModel
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class EditEventMessageActivity : BaseNewActivity<EditEventMessageViewModel>() {

  @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout
  @BindView(R.id.fl_container) lateinit var flContainer: FrameLayout

  @BindView(R.id.fl_root) lateinit var flRoot: FrameLayout

  companion object {

    private const val EXTRA_ID = "EXTRA_ID"
    private const val IS_VIDEO_LESSON = "IS_VIDEO_LESSON"
    const val REQUEST_CODE = 910

    /**
     * A null id is stored as null and reaches the view model as null. If the flag extra is absent,
     * it is later read as false.
     */
    fun newIntent(context: Context, id: String?, isVideoLesson: Boolean): Intent {
      val intent = Intent(context, EditEventMessageActivity::class.java)
      intent.putExtra(EXTRA_ID, id)
      intent.putExtra(IS_VIDEO_LESSON, isVideoLesson)
      return intent
    }
  }

  /**
   * The view model is created lazily on first access, which happens in initViewModel during
   * onCreate, after the intent is available. The parameters are passed id first, then the flag.
   */
  override val viewModel: EditEventMessageViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_ID), intent.getBooleanExtra(IS_VIDEO_LESSON, false)) }

  override fun getLayoutId(): Int {
    return R.layout.activity_container_with_progress
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    initViewModel()
  }

  private fun initViewModel() {
    viewModel.showProgress.observe(this, Observer<Boolean> {

      if (it != null) {
        // The Fade targets only flProgress, so only the overlay's visibility change is animated
        // inside flRoot.
        TransitionManager.beginDelayedTransition(flRoot, Fade().addTarget(flProgress))
        flProgress.visibility =
            if (it)
              View.VISIBLE
            else
              View.GONE
      }
    })

    viewModel.currentScreen.observe(this, Observer<EditEventMessageViewModel.Screen> {
      if (it != null) {

        // This `when` is used as an expression over the Screen enum, so it must be exhaustive, and
        // a new Screen value needs a branch here.
        val nextFragment = when (it) {
          EditEventMessageViewModel.Screen.MESSAGE_CONTENT -> EditEventMessageContentFragment.newInstance()
          EditEventMessageViewModel.Screen.PARTICIPATION -> EditEventMessageParticipationFragment.newInstance()
          EditEventMessageViewModel.Screen.RECIPIENTS -> EditEventMessageChooseRecipientsFragment.newInstance()
          EditEventMessageViewModel.Screen.EDIT_NOTE -> EditEventMessageNoteFragment.newInstance()
        }

        // replace drops the previous step fragment, so each screen change builds a fresh fragment.
        // After recreation, LiveData re-delivers the last screen and the step is replaced again.
        supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.fl_container, nextFragment)
            .commit()
      }
    })
  }

  /**
   * super is not called, so back never finishes the activity directly, and the view model decides
   * what back does.
   */
  override fun onBackPressed() {
    viewModel.onBackPressed()
  }

  class EditEventMessageChooseRecipientsFragment : EditMessageChooseRecipientsFragment<EditEventMessageViewModel>() {

    override fun initViews() {
      super.initViews()
      // The answers checkbox is hidden after the base setup has run.
      cbAnswersEnabled.gone()
    }

    companion object {
      fun newInstance(): Fragment {
        return EditEventMessageChooseRecipientsFragment()
      }
    }

    /**
     * This resolves the activity's instance, not a new one, so choices made here are seen by the
     * other steps.
     */
    override val viewModel: EditEventMessageViewModel by sharedViewModel()
  }

  class EditEventMessageNoteFragment : EditMessageNoteFragment<EditEventMessageViewModel>() {

    companion object {
      fun newInstance(): Fragment {
        return EditEventMessageNoteFragment()
      }
    }

    override fun initViews() {
      super.initViews()
      cbAnswersEnabled.gone()
    }

    override val viewModel: EditEventMessageViewModel by sharedViewModel()
  }
}
