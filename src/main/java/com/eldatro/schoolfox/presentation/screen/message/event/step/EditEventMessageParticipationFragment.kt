/*
 * Renders and edits the participation step of an event message: whether pupils and parents are
 * invited, the maximum number of participants for each group, their registration deadlines and an
 * online video lesson flag. Every user action is forwarded to the shared
 * EditEventMessageViewModel, whether it comes from the toolbar, a ButterKnife click or switch
 * binding, or a picker dialog callback. The screen changes only when that view model's LiveData
 * emits. The number and date pickers are also opened from LiveData emissions, not directly from
 * clicks. The observers are tied to viewLifecycleOwner, so init must run after the view exists.
 */
package com.eldatro.schoolfox.presentation.screen.message.event.step

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.toDDMMYYYY_SPACE_HHMM
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.dialog.NumberPickerBottomSheetDialog
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageViewModel
import com.eldatro.schoolfox.utils.DialogUtils

import java.util.Date

import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
 * Keeps no form values of its own apart from bound views; everything shown is written by the
 * LiveData observers registered in initViewModel.
 */
class EditEventMessageParticipationFragment : BaseNewFragment<EditEventMessageViewModel>() {

    companion object {
        /**
         * Lower and upper bounds passed to NumberPickerBottomSheetDialog for both the pupil and
         * the parent limit, so both pickers offer the same range, 1 to 99.
         */
        private const val MIN_NUMBER_OF_PARTICIPANTS = 1
        private const val MAX_NUMBER_OF_PARTICIPANTS = 99
        /**
         * Milliseconds for each half of the text cross-fade: a value change fades out for 150 ms,
         * swaps the text, then fades in for 150 ms, 300 ms in all.
         */
        private const val FADE_ANIMATION_DURATION = 150L

        /**
         * Takes no arguments because all state comes from the shared view model rather than from
         * fragment arguments.
         */
        fun newInstance(): Fragment {
            return EditEventMessageParticipationFragment()
        }
    }

    /**
     * Scene root for every delayed transition below, so visibility changes anywhere inside the
     * form animate rather than jump.
     */
    @BindView(R.id.cl_root)
    lateinit var clRoot: ConstraintLayout

    @BindView(R.id.toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.tv_number_of_pupil_participants)
    lateinit var tvNumberOfPupilParticipants: TextView

    @BindView(R.id.ib_clear_number_of_pupil_participants)
    lateinit var ibClearNumberOfPupilParticipants: ImageButton

    @BindView(R.id.tv_pupil_registration_open_until)
    lateinit var tvPupilRegistrationOpenUntil: TextView

    @BindView(R.id.ib_clear_pupil_registration_open_until)
    lateinit var ibClearPupilRegistrationOpenUntil: ImageButton

    @BindView(R.id.sw_invite_pupils)
    lateinit var swInvitePupils: SwitchCompat

    /**
     * Setting this Group's visibility shows or hides every view it references at once, which is
     * how the pupil fields follow the invite switch.
     */
    @BindView(R.id.group_invite_pupils)
    lateinit var groupInvitePupils: Group

    @BindView(R.id.tv_number_of_parent_participants)
    lateinit var tvNumberOfParentParticipants: TextView

    @BindView(R.id.ib_clear_number_of_parent_participants)
    lateinit var ibClearNumberOfParentParticipants: ImageButton

    @BindView(R.id.tv_parent_registration_open_until)
    lateinit var tvParentRegistrationOpenUntil: TextView

    @BindView(R.id.ib_clear_parent_registration_open_until)
    lateinit var ibClearParentRegistrationOpenUntil: ImageButton

    @BindView(R.id.sw_invite_parents)
    lateinit var swInviteParents: SwitchCompat

    /**
     * Same role as groupInvitePupils, for the fields that apply to parents.
     */
    @BindView(R.id.group_invite_parents)
    lateinit var groupInviteParents: Group

    @BindView(R.id.sw_online_video_lesson)
    lateinit var swOnlineVideoLesson: SwitchCompat

    @BindView(R.id.tv_online_event_hint)
    lateinit var tvOnlineEventHint: TextView

    /**
     * Koin's sharedViewModel returns the instance scoped to the hosting activity, so the other
     * steps of the same flow that request it see the same values entered here.
     */
    override val viewModel: EditEventMessageViewModel by sharedViewModel()

    /**
     * Toolbar setup comes first so the next item exists before the isParticipationValid observer
     * tries to enable it.
     */
    override fun init() {
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.inflateMenu(R.menu.menu_create_message)
        // Next starts disabled and stays so until isParticipationValid emits true; findItem
        // returns null if the menu lacks the item, and the safe call then skips it.
        toolbar.menu.findItem(R.id.action_next)?.isEnabled = false
        // Returns true only for the next item, reporting it handled; any other item returns false
        // and is left to default handling.
        toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                return when (item.itemId) {
                    R.id.action_next -> {
                        viewModel.onNavigateToLastStepClicked()
                        true
                    }
                    else -> false
                }
            }
        })
        // The navigation icon does not pop anything itself; the view model decides what going back
        // means.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                viewModel.onBackPressed()
            }
        })
    }

    private fun initViewModel() {
        // A new event gets a fixed string title, while a MessageTopic shows its subject text.
        viewModel.titleData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is EditEventMessageViewModel.TitleData.NewEvent -> toolbar.setTitle(R.string.new_event)
                is EditEventMessageViewModel.TitleData.MessageTopic -> toolbar.title = it.subject
            }
        })

        viewModel.isParticipationValid.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, leaving next in whatever enabled state it last had.
            it?.let { isParticipationValid ->
                toolbar.menu.findItem(R.id.action_next)?.isEnabled = isParticipationValid
            }
        })

        viewModel.showParticipantsNumberPickerAction.observe(viewLifecycleOwner, Observer {
            // The emitted value serves two purposes: its value is the picker's starting number,
            // and its subtype decides which group the result is written to.
            it?.let { numberOfParticipants ->
                NumberPickerBottomSheetDialog.newInstance(
                    MIN_NUMBER_OF_PARTICIPANTS,
                    MAX_NUMBER_OF_PARTICIPANTS,
                    numberOfParticipants.value,
                    object : NumberPickerBottomSheetDialog.NumberPickerListener {
                        override fun onNumberSelected(number: Int) {
                            // For example, Pupils with value 5 opens the picker at 5, and choosing
                            // 12 calls onNumberOfPupilParticipantsChanged(12). A subtype that is
                            // neither Pupils nor Parents makes the callback do nothing.
                            if (numberOfParticipants is EditEventMessageViewModel.NumberOfParticipants.Pupils) {
                                viewModel.onNumberOfPupilParticipantsChanged(number)
                            } else if (numberOfParticipants is EditEventMessageViewModel.NumberOfParticipants.Parents) {
                                viewModel.onNumberOfParentParticipantsChanged(number)
                            }
                        }

                        // Clearing inside the picker is routed by the same subtype check as
                        // selection, reaching the same view model methods as the clear buttons.
                        override fun onClearClicked() {
                            if (numberOfParticipants is EditEventMessageViewModel.NumberOfParticipants.Pupils) {
                                viewModel.onClearNumberOfPupilParticipantsClicked()
                            } else if (numberOfParticipants is EditEventMessageViewModel.NumberOfParticipants.Parents) {
                                viewModel.onClearNumberOfParentParticipantsClicked()
                            }
                        }
                    }
                ).show(childFragmentManager, "ActionFoxDriveBottomSheetDialog")
            }
        })

        viewModel.arePupilsInvited.observe(viewLifecycleOwner, Observer {
            // CompoundButton only notifies its checked-change listener when the state actually
            // changes, so writing back the value the switch just reported does not call
            // onInvitePupilsCheckChanged again.
            it?.let { arePupilsInvited ->
                swInvitePupils.isChecked = arePupilsInvited
                // beginDelayedTransition must precede the visibility change: it records the
                // current layout so the following change is animated against it.
                TransitionManager.beginDelayedTransition(clRoot, AutoTransition())
                groupInvitePupils.visibility = if (arePupilsInvited) View.VISIBLE else View.GONE
            }
        })

        viewModel.areParentsInvited.observe(viewLifecycleOwner, Observer {
            it?.let { areParentsInvited ->
                swInviteParents.isChecked = areParentsInvited
                // Same ordering as for pupils: record the layout first, then toggle the parent
                // group so the change animates.
                TransitionManager.beginDelayedTransition(clRoot, AutoTransition())
                groupInviteParents.visibility = if (areParentsInvited) View.VISIBLE else View.GONE
            }
        })

        viewModel.numberOfPupilParticipants.observe(viewLifecycleOwner, Observer {
            it?.let { numberOfParticipants ->
                if (::tvNumberOfPupilParticipants.isInitialized) {
                    // playSequentially runs the fade-out, then the fade-in. The text is replaced
                    // in between, while the view is fully transparent, so the old and new values
                    // never appear mid-fade.
                    AnimatorSet().apply {
                        playSequentially(
                            ObjectAnimator.ofFloat(tvNumberOfPupilParticipants, View.ALPHA, 1f, 0f)
                                .setDuration(FADE_ANIMATION_DURATION)
                                .apply {
                                    addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationCancel(animator: Animator) {
                                        }

                                        // Uses the value captured from this emission. A null value
                                        // shows R.string.set_a_maximum, and a value of 7 shows
                                        // "7".
                                        override fun onAnimationEnd(animator: Animator) {
                                            tvNumberOfPupilParticipants.text =
                                                numberOfParticipants.value?.toString()
                                                    ?: getString(R.string.set_a_maximum)
                                        }

                                        override fun onAnimationRepeat(animator: Animator) {
                                        }

                                        override fun onAnimationStart(animator: Animator) {
                                        }
                                    })
                                },
                            ObjectAnimator.ofFloat(tvNumberOfPupilParticipants, View.ALPHA, 0f, 1f)
                                .setDuration(FADE_ANIMATION_DURATION)
                        )
                        start()
                    }
                }
            }
        })


        // Mirrors the pupil counter above, animating tvNumberOfParentParticipants with the same
        // 150 ms out, text swap, 150 ms in sequence.
        viewModel.numberOfParentParticipants.observe(viewLifecycleOwner, Observer {
            it?.let { numberOfParticipants ->
                if (::tvNumberOfParentParticipants.isInitialized) {
                    AnimatorSet().apply {
                        playSequentially(
                            ObjectAnimator.ofFloat(tvNumberOfParentParticipants, View.ALPHA, 1f, 0f)
                                .setDuration(FADE_ANIMATION_DURATION)
                                .apply {
                                    addListener(object : Animator.AnimatorListener {
                                        override fun onAnimationCancel(animator: Animator) {
                                        }

                                        override fun onAnimationEnd(animator: Animator) {
                                            // A null parent limit falls back to
                                            // R.string.set_a_maximum, just as for pupils.
                                            tvNumberOfParentParticipants.text =
                                                numberOfParticipants.value?.toString()
                                                    ?: getString(R.string.set_a_maximum)
                                        }

                                        override fun onAnimationRepeat(animator: Animator) {
                                        }

                                        override fun onAnimationStart(animator: Animator) {
                                        }
                                    })
                                },
                            ObjectAnimator.ofFloat(tvNumberOfParentParticipants, View.ALPHA, 0f, 1f)
                                .setDuration(FADE_ANIMATION_DURATION)
                        )
                        start()
                    }
                }
            }
        })

        // A Fade rather than AutoTransition, so the clear button only fades in or out. Null
        // emissions are skipped and the button keeps its last visibility.
        viewModel.showClearNumberOfPupilParticipants.observe(viewLifecycleOwner, Observer {
            it?.let { isVisible ->
                TransitionManager.beginDelayedTransition(clRoot, Fade())
                ibClearNumberOfPupilParticipants.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
        })

        viewModel.showClearNumberOfParentParticipants.observe(viewLifecycleOwner, Observer {
            it?.let { isVisible ->
                TransitionManager.beginDelayedTransition(clRoot, Fade())
                ibClearNumberOfParentParticipants.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
        })


        // The clear buttons for the registration deadlines follow the same pattern: fade
        // transition first, then VISIBLE or GONE from the emitted flag.
        viewModel.showClearPupilRegistrationOpenUntil.observe(viewLifecycleOwner, Observer {
            it?.let { isVisible ->
                TransitionManager.beginDelayedTransition(clRoot, Fade())
                ibClearPupilRegistrationOpenUntil.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
        })

        viewModel.showClearParentRegistrationOpenUntil.observe(viewLifecycleOwner, Observer {
            it?.let { isVisible ->
                TransitionManager.beginDelayedTransition(clRoot, Fade())
                ibClearParentRegistrationOpenUntil.visibility =
                    if (isVisible) View.VISIBLE else View.GONE
            }
        })

        // Unlike the counter observers, there is no null filter here. A null date is a real state
        // meaning no deadline and is rendered with the placeholder.
        viewModel.pupilsRegistrationOpenUntilDate.observe(viewLifecycleOwner, Observer { date ->
            if (::tvPupilRegistrationOpenUntil.isInitialized) {
                AnimatorSet().apply {
                    playSequentially(
                        ObjectAnimator.ofFloat(tvPupilRegistrationOpenUntil, View.ALPHA, 1f, 0f)
                            .setDuration(FADE_ANIMATION_DURATION)
                            .apply {
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationCancel(animator: Animator) {
                                    }

                                    // A non-null date is formatted with toDDMMYYYY_SPACE_HHMM;
                                    // null shows R.string.add_a_date.
                                    override fun onAnimationEnd(animator: Animator) {
                                        tvPupilRegistrationOpenUntil.text = date?.toDDMMYYYY_SPACE_HHMM()
                                            ?: getString(R.string.add_a_date)
                                    }

                                    override fun onAnimationRepeat(animator: Animator) {
                                    }

                                    override fun onAnimationStart(animator: Animator) {
                                    }
                                })
                            },
                        ObjectAnimator.ofFloat(tvPupilRegistrationOpenUntil, View.ALPHA, 0f, 1f)
                            .setDuration(FADE_ANIMATION_DURATION)
                    )
                    start()
                }
            }
        })

        // Mirrors the pupil deadline observer for the parent deadline field, with the same
        // cross-fade and placeholder.
        viewModel.parentsRegistrationOpenUntilDate.observe(viewLifecycleOwner, Observer { date ->
            if (::tvParentRegistrationOpenUntil.isInitialized) {
                AnimatorSet().apply {
                    playSequentially(
                        ObjectAnimator.ofFloat(tvParentRegistrationOpenUntil, View.ALPHA, 1f, 0f)
                            .setDuration(FADE_ANIMATION_DURATION)
                            .apply {
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationCancel(animator: Animator) {
                                    }

                                    override fun onAnimationEnd(animator: Animator) {
                                        tvParentRegistrationOpenUntil.text = date?.toDDMMYYYY_SPACE_HHMM()
                                            ?: getString(R.string.add_a_date)
                                    }

                                    override fun onAnimationRepeat(animator: Animator) {
                                    }

                                    override fun onAnimationStart(animator: Animator) {
                                    }
                                })
                            },
                        ObjectAnimator.ofFloat(tvParentRegistrationOpenUntil, View.ALPHA, 0f, 1f)
                            .setDuration(FADE_ANIMATION_DURATION)
                    )
                    start()
                }
            }
        })

        // The emitted date is handed to the dialog as its initial value; this observer, not the
        // click handler, is what actually opens the picker.
        viewModel.showPupilsRegistrationOpenUntilDatePickerAction.observe(viewLifecycleOwner, Observer { date ->
            DialogUtils.showDatePickerDialog(
                context,
                date,
                true,
                true,
                object : DialogUtils.DateTimePickerListener {
                    // A null result from the dialog is ignored, so the view model only ever
                    // receives a concrete date through onPupilRegistrationOpenUntilDateChanged.
                    override fun onDateTimePicked(pickedDate: Date?) {
                        pickedDate?.let { date ->
                            viewModel.onPupilRegistrationOpenUntilDateChanged(date)
                        }
                    }

                    // Clearing in the dialog calls the same view model method as the standalone
                    // clear button.
                    override fun onClearClicked() {
                        viewModel.onClearPupilRegistrationOpenUntilClicked()
                    }
                }
            )
        })

        // Same flow as the pupil deadline picker, writing the result through the parent-specific
        // view model methods.
        viewModel.showParentsRegistrationOpenUntilDatePickerAction.observe(viewLifecycleOwner, Observer { date ->
            DialogUtils.showDatePickerDialog(
                context,
                date,
                true,
                true,
                object : DialogUtils.DateTimePickerListener {
                    override fun onDateTimePicked(pickedDate: Date?) {
                        pickedDate?.let { date ->
                            viewModel.onParentRegistrationOpenUntilDateChanged(date)
                        }
                    }

                    override fun onClearClicked() {
                        viewModel.onClearParentRegistrationOpenUntilClicked()
                    }
                }
            )
        })

        // Syncs the switch and shows the online event hint only while the flag is true, animating
        // the hint with AutoTransition.
        viewModel.isVideoLesson.observe(viewLifecycleOwner, Observer { isVideoLesson ->
            swOnlineVideoLesson.isChecked = isVideoLesson
            TransitionManager.beginDelayedTransition(clRoot, AutoTransition())
            tvOnlineEventHint.visibility = if(isVideoLesson) View.VISIBLE else View.GONE
        })
    }

    /**
     * Asks the view model for the picker; the dialog appears only when
     * showParticipantsNumberPickerAction then emits.
     */
    @OnClick(R.id.tv_number_of_pupil_participants)
    fun onNumberOfPupilParticipantsClicked() {
        viewModel.onPickNumberOfPupilParticipantsClicked()
    }

    /**
     * Reaches the same view model method as the picker's onClearClicked for pupils.
     */
    @OnClick(R.id.ib_clear_number_of_pupil_participants)
    fun onClearNumberOfPupilParticipantsClicked() {
        viewModel.onClearNumberOfPupilParticipantsClicked()
    }

    /**
     * Like the counter, the date picker is not opened here but by the
     * showPupilsRegistrationOpenUntilDatePickerAction observer.
     */
    @OnClick(R.id.tv_pupil_registration_open_until)
    fun onPupilRegistrationOpenUntilClicked() {
        viewModel.onPupilRegistrationOpenUntilClicked()
    }

    @OnClick(R.id.ib_clear_pupil_registration_open_until)
    fun onClearPupilRegistrationOpenUntilClicked() {
        viewModel.onClearPupilRegistrationOpenUntilClicked()
    }

    /**
     * Fires for user toggles and for programmatic changes from the arePupilsInvited observer that
     * differ from the current state.
     */
    @OnCheckedChanged(R.id.sw_invite_pupils)
    fun onInvitePupilsCheckChanged(isChecked: Boolean) {
        viewModel.onInvitePupilsCheckChanged(isChecked)
    }

    @OnClick(R.id.tv_number_of_parent_participants)
    fun onNumberOfParentParticipantsClicked() {
        viewModel.onPickNumberOfParentParticipantsClicked()
    }

    @OnClick(R.id.ib_clear_number_of_parent_participants)
    fun onClearNumberOfParentParticipantsClicked() {
        viewModel.onClearNumberOfParentParticipantsClicked()
    }

    @OnClick(R.id.tv_parent_registration_open_until)
    fun onParentRegistrationOpenUntilClicked() {
        viewModel.onParentRegistrationOpenUntilClicked()
    }

    @OnClick(R.id.ib_clear_parent_registration_open_until)
    fun onClearParentRegistrationOpenUntilClicked() {
        viewModel.onClearParentRegistrationOpenUntilClicked()
    }

    /**
     * Paired with the areParentsInvited observer, which writes the view model's value back into
     * this switch.
     */
    @OnCheckedChanged(R.id.sw_invite_parents)
    fun onInviteParentsCheckChanged(isChecked: Boolean) {
        viewModel.onInviteParentsCheckChanged(isChecked)
    }

    /**
     * The view model's answer comes back through isVideoLesson, which also controls the hint
     * visibility.
     */
    @OnCheckedChanged(R.id.sw_online_video_lesson)
    fun onVideoLessonCheckChanged(isChecked: Boolean) {
        viewModel.onVideoLessonCheckChanged(isChecked)
    }

    /**
     * Supplies the layout for this step to the base fragment; the ids bound above and in the click
     * annotations refer to views in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_edit_event_message_participation
    }
}
