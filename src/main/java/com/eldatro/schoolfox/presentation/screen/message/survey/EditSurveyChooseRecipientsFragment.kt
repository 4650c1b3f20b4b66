/*
 * Adapts the generic recipient-picking screen for surveys. It gets EditSurveyViewModel and
 * CreateEditMessageViewModel from the hosting activity through Koin, so other screens can share
 * them, and it sends toolbar back presses to the parent model.
 */
package com.eldatro.schoolfox.presentation.screen.message.survey

import androidx.fragment.app.Fragment
import com.eldatro.schoolfox.presentation.screen.message.EditMessageChooseRecipientsFragment
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel
import org.koin.android.viewmodel.ext.android.sharedViewModel

class EditSurveyChooseRecipientsFragment : EditMessageChooseRecipientsFragment<EditSurveyViewModel>() {

    companion object {
        const val TAG = "EditSurveyChooseRecipientsFragment"

        fun newInstance(): Fragment {
            return EditSurveyChooseRecipientsFragment()
        }
    }

    override val viewModel: EditSurveyViewModel by sharedViewModel()

    val parentViewModel: CreateEditMessageViewModel by sharedViewModel()

    override fun initToolbar() {
        super.initToolbar()

        // This is set after super.initToolbar, so it replaces any navigation listener the base
        // class attached.
        toolbar.setNavigationOnClickListener {
            parentViewModel.onBackPressed()
        }
    }

}
