package com.eldatro.schoolfox.presentation.screen.message.creation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.fragment.app.FragmentTransaction
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.enums.MessageType
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.message.survey.CreateSurveyFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyChooseRecipientsFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyNoteFragment
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyViewModel
import com.eldatro.schoolfox.presentation.screen.message.survey.SurveyOptionsFragment
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Creates or edits a survey step by step: content, options, then recipients (new survey) or the
 * note (edit). Both view models are created here with the launch extras, so the step fragments
 * get the same instances through sharedViewModel.
 */
class CreateMessageActivity : BaseNewActivity<EditSurveyViewModel>() {

    @BindView(R.id.fragmentContainer)
    lateinit var fragmentContainer: FrameLayout

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"
        private const val EXTRA_MESSAGE_TYPE = "EXTRA_MESSAGE_TYPE"

        /**
         * A null id creates a new message; otherwise the message with that id is edited.
         */
        fun newIntent(context: Context, id: String?, messageType: MessageType): Intent =
            Intent(context, CreateMessageActivity::class.java)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_MESSAGE_TYPE, messageType as Parcelable)
    }

    override val viewModel: EditSurveyViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_ID))
    }

    private val parentViewModel: CreateEditMessageViewModel by viewModel {
        parametersOf(
            intent.getStringExtra(EXTRA_ID),
            intent.getParcelableExtra<MessageType>(EXTRA_MESSAGE_TYPE)!!
        )
    }

    override fun getLayoutId() = R.layout.activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        parentViewModel.currentScreenSurvey.observe(this) {
            val nextFragment = when (it) {
                CreateEditMessageViewModel.Screen.MESSAGE_CONTENT -> CreateSurveyFragment.newInstance()
                CreateEditMessageViewModel.Screen.OPTIONS -> SurveyOptionsFragment.newInstance()
                CreateEditMessageViewModel.Screen.RECIPIENTS -> EditSurveyChooseRecipientsFragment.newInstance()
                CreateEditMessageViewModel.Screen.EDIT_NOTE -> EditSurveyNoteFragment.newInstance()
                // A survey has no participation step.
                CreateEditMessageViewModel.Screen.PARTICIPATION, null -> return@observe
            }
            supportFragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.fragmentContainer, nextFragment)
                .commit()
        }
    }

    /**
     * The first step asks the survey view model (discard confirmation or close); later steps go
     * one step back.
     */
    override fun onBackPressed() {
        if (parentViewModel.currentScreenSurvey.value == CreateEditMessageViewModel.Screen.MESSAGE_CONTENT) {
            viewModel.onBackPressed()
        } else {
            parentViewModel.onBackPressed()
        }
    }
}
