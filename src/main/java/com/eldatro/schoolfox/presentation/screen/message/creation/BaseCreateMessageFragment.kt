/*
 * Hosts the survey creation flow in one container: it watches the screen value of the view model
 * shared with the host activity and swaps the matching step fragment into fl_container. The view
 * model decides which step is current, and this fragment only reacts to it. Each new screen value
 * replaces the visible child fragment.
 */
package com.eldatro.schoolfox.presentation.screen.message.creation

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel.Screen
import com.eldatro.schoolfox.presentation.screen.message.survey.CreateSurveyFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyChooseRecipientsFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyNoteFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.SurveyOptionsFragment
import org.koin.android.viewmodel.ext.android.sharedViewModel

class BaseCreateMessageFragment : BaseNewFragment<CreateEditMessageViewModel>() {
    /**
     * sharedViewModel scopes the instance to the host activity, so the step state outlives this
     * fragment and is the same object other users in that activity see.
     */
    override val viewModel: CreateEditMessageViewModel by sharedViewModel()

    @BindView(R.id.fl_container)
    lateinit var flContainer: FrameLayout

    companion object {
        const val TAG = "BaseCreateMessageFragment"
        /**
         * Takes no arguments because all flow state comes from the shared view model.
         */
        fun getInstance(): BaseCreateMessageFragment {
            return BaseCreateMessageFragment()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_base_create_message
    }

    /**
     * Observing only once the view exists means a recreated view gets the current screen again
     * from LiveData, which loads that step once more.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.currentScreenSurvey.observe(viewLifecycleOwner) {
            // A null screen is ignored. PARTICIPATION reaches the empty else branch, so no
            // fragment is loaded for it and the previously shown step stays in the container.
            when (it ?: return@observe) {
                Screen.MESSAGE_CONTENT -> {
                    // Each step gets a fresh instance. The tag is the fragment's class name, so a
                    // later lookup can find it by tag.
                    loadFragment(CreateSurveyFragment.newInstance(), "CreateSurveyFragment")
                }
                Screen.OPTIONS -> {
                    loadFragment(SurveyOptionsFragment.newInstance(), "SurveyOptionsFragment")
                }
                Screen.RECIPIENTS -> {
                    loadFragment(
                        EditSurveyChooseRecipientsFragment.newInstance(),
                        "EditSurveyChooseRecipientsFragment"
                    )
                }
                Screen.EDIT_NOTE -> {
                    loadFragment(EditSurveyNoteFragment.newInstance(), "EditSurveyNoteFragment")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Uses the child manager, so fl_container is looked up in this fragment's view. Replace drops the current
     * step, and nothing is added to the back stack. Stepping back goes through the view model
     * instead.
     */
    private fun loadFragment(fragment: Fragment, tag: String) {
        childFragmentManager.beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            .replace(R.id.fl_container, fragment, tag)
            .commit()
    }
}
