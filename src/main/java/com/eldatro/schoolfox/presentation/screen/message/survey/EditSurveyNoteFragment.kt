/*
 * Adapts the generic note-editing screen for surveys. It shares EditSurveyViewModel and
 * CreateEditMessageViewModel with the hosting activity through Koin, sends toolbar back presses to
 * the parent model, and lets the survey model's progress flag control a progress overlay.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.eldatro.schoolfox.presentation.screen.message.EditMessageNoteFragment
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class EditSurveyNoteFragment : EditMessageNoteFragment<EditSurveyViewModel>() {

    companion object {
        const val TAG = "EditSurveyNoteFragment"

        fun newInstance(): Fragment {
            return EditSurveyNoteFragment()
        }
    }

    override val viewModel: EditSurveyViewModel by sharedViewModel()

    val parentViewModel: CreateEditMessageViewModel by sharedViewModel()

    /**
     * Unlike the recipients screen, this does not call super, so only the back listener is set
     * here.
     */
    override fun initToolbar() {
        toolbar.setNavigationOnClickListener {
            parentViewModel.onBackPressed()
        }
    }

    override fun initViewModel() {
        super.initViewModel()

        // Tied to viewLifecycleOwner, so updates stop once the fragment's view is destroyed.
        viewModel.showProgress.observe(viewLifecycleOwner) {
            flProgress.isVisible = it
        }
    }

}
