/*
 * Wires the event-participation screen to its fragment. The toolbar, root layout, pupil and parent
 * participant counts, registration-deadline labels with their clear buttons, the two invite
 * switches with their Groups, the online-video switch and its hint are stored in the fragment's
 * fields. Clicks on four clear buttons and four row layouts, and check changes on three switches,
 * are forwarded to matching fragment methods. Each of these eleven listener views is also kept in
 * a private field so unbind can detach its listener after nulling the fragment's fields. unbind
 * may run once; a second call throws IllegalStateException.
 */
package com.eldatro.schoolfox.presentation.screen.message.event.step;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class EditEventMessageParticipationFragment_ViewBinding implements Unbinder {
  private EditEventMessageParticipationFragment target;

  /**
   * These private view references exist only so unbind can remove the listeners set in the
   * constructor. The fragment's own fields for the same views are nulled separately.
   */
  private View clearPupilCountView;

  private View clearPupilRegistrationView;

  private View invitePupilsView;

  private View clearParentCountView;

  private View clearParentRegistrationView;

  private View inviteParentsView;

  /**
   * The online-video switch is held here for listener removal, like the two invite switches.
   */
  private View onlineVideoLessonView;

  /**
   * The four row layouts have no fragment field, so these are the only references to them, used
   * solely to clear their click listeners.
   */
  private View pupilCountLayoutView;

  private View pupilRegistrationLayoutView;

  private View parentCountLayoutView;

  private View parentRegistrationLayoutView;

  /**
   * target is final because the anonymous listeners below capture it; each listener calls into the
   * fragment until unbind replaces it.
   */
  public EditEventMessageParticipationFragment_ViewBinding(
      final EditEventMessageParticipationFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.tvNumberOfPupilParticipants = Utils.findRequiredViewAsType(source, R.id.tv_number_of_pupil_participants, "field 'tvNumberOfPupilParticipants'", TextView.class);
    // The view is looked up as a View and then cast, so one reference fills
    // ibClearNumberOfPupilParticipants and carries the listener. A missing id or a view that is
    // not an ImageButton throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.ib_clear_number_of_pupil_participants, "field 'ibClearNumberOfPupilParticipants' and method 'onClearNumberOfPupilParticipantsClicked'");
    target.ibClearNumberOfPupilParticipants = Utils.castView(view, R.id.ib_clear_number_of_pupil_participants, "field 'ibClearNumberOfPupilParticipants'", ImageButton.class);
    clearPupilCountView = view;
    // Debounced: a tap arriving right after another click is ignored, so a double tap invokes the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearNumberOfPupilParticipantsClicked();
      }
    });
    target.tvPupilRegistrationOpenUntil = Utils.findRequiredViewAsType(source, R.id.tv_pupil_registration_open_until, "field 'tvPupilRegistrationOpenUntil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_clear_pupil_registration_open_until, "field 'ibClearPupilRegistrationOpenUntil' and method 'onClearPupilRegistrationOpenUntilClicked'");
    target.ibClearPupilRegistrationOpenUntil = Utils.castView(view, R.id.ib_clear_pupil_registration_open_until, "field 'ibClearPupilRegistrationOpenUntil'", ImageButton.class);
    clearPupilRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearPupilRegistrationOpenUntilClicked();
      }
    });
    // The switch is cast to CompoundButton for its checked listener. Switch changes use a plain
    // listener, not the debouncing one, so every state change reaches the fragment.
    view = Utils.findRequiredView(source, R.id.sw_invite_pupils, "field 'swInvitePupils' and method 'onInvitePupilsCheckChanged'");
    target.swInvitePupils = Utils.castView(view, R.id.sw_invite_pupils, "field 'swInvitePupils'", SwitchCompat.class);
    invitePupilsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Fires on user toggles and also on setChecked calls that change the state, so the handler
      // runs when the fragment sets the switch in code too.
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInvitePupilsCheckChanged(isChecked);
      }
    });
    // The Group is bound as a field only; no listener is attached, so no private copy is kept.
    target.groupInvitePupils = Utils.findRequiredViewAsType(source, R.id.group_invite_pupils, "field 'groupInvitePupils'", Group.class);
    target.tvNumberOfParentParticipants = Utils.findRequiredViewAsType(source, R.id.tv_number_of_parent_participants, "field 'tvNumberOfParentParticipants'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_clear_number_of_parent_participants, "field 'ibClearNumberOfParentParticipants' and method 'onClearNumberOfParentParticipantsClicked'");
    target.ibClearNumberOfParentParticipants = Utils.castView(view, R.id.ib_clear_number_of_parent_participants, "field 'ibClearNumberOfParentParticipants'", ImageButton.class);
    clearParentCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearNumberOfParentParticipantsClicked();
      }
    });
    target.tvParentRegistrationOpenUntil = Utils.findRequiredViewAsType(source, R.id.tv_parent_registration_open_until, "field 'tvParentRegistrationOpenUntil'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_clear_parent_registration_open_until, "field 'ibClearParentRegistrationOpenUntil' and method 'onClearParentRegistrationOpenUntilClicked'");
    target.ibClearParentRegistrationOpenUntil = Utils.castView(view, R.id.ib_clear_parent_registration_open_until, "field 'ibClearParentRegistrationOpenUntil'", ImageButton.class);
    clearParentRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearParentRegistrationOpenUntilClicked();
      }
    });
    // Same pattern as the pupil switch. The new state is passed as isChecked to
    // onInviteParentsCheckChanged.
    view = Utils.findRequiredView(source, R.id.sw_invite_parents, "field 'swInviteParents' and method 'onInviteParentsCheckChanged'");
    target.swInviteParents = Utils.castView(view, R.id.sw_invite_parents, "field 'swInviteParents'", SwitchCompat.class);
    inviteParentsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onInviteParentsCheckChanged(isChecked);
      }
    });
    target.groupInviteParents = Utils.findRequiredViewAsType(source, R.id.group_invite_parents, "field 'groupInviteParents'", Group.class);
    // The third switch forwards its state to onVideoLessonCheckChanged; its hint text view below
    // is bound without a listener.
    view = Utils.findRequiredView(source, R.id.sw_online_video_lesson, "field 'swOnlineVideoLesson' and method 'onVideoLessonCheckChanged'");
    target.swOnlineVideoLesson = Utils.castView(view, R.id.sw_online_video_lesson, "field 'swOnlineVideoLesson'", SwitchCompat.class);
    onlineVideoLessonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onVideoLessonCheckChanged(isChecked);
      }
    });
    target.tvOnlineEventHint = Utils.findRequiredViewAsType(source, R.id.tv_online_event_hint, "field 'tvOnlineEventHint'", TextView.class);
    // The row layout gets its own handler, distinct from the clear button's
    // onClearNumberOfPupilParticipantsClicked. The two actions are routed separately.
    view = Utils.findRequiredView(source, R.id.cl_number_of_pupil_participants, "method 'onNumberOfPupilParticipantsClicked'");
    pupilCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberOfPupilParticipantsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_pupil_registration_open_until, "method 'onPupilRegistrationOpenUntilClicked'");
    pupilRegistrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPupilRegistrationOpenUntilClicked();
      }
    });
    // The parent rows repeat the pupil rows' pattern: a debounced click handler and a private
    // reference, with no fragment field.
    view = Utils.findRequiredView(source, R.id.cl_number_of_parent_participants, "method 'onNumberOfParentParticipantsClicked'");
    parentCountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNumberOfParentParticipantsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_parent_registration_open_until, "method 'onParentRegistrationOpenUntilClicked'");
    parentRegistrationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onParentRegistrationOpenUntilClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditEventMessageParticipationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All sixteen fragment fields assigned in the constructor are nulled here. The listener
    // removal below reads only this binding's own references.
    target.toolbar = null;
    target.clRoot = null;
    target.tvNumberOfPupilParticipants = null;
    target.ibClearNumberOfPupilParticipants = null;
    target.tvPupilRegistrationOpenUntil = null;
    target.ibClearPupilRegistrationOpenUntil = null;
    target.swInvitePupils = null;
    target.groupInvitePupils = null;
    target.tvNumberOfParentParticipants = null;
    target.ibClearNumberOfParentParticipants = null;
    target.tvParentRegistrationOpenUntil = null;
    target.ibClearParentRegistrationOpenUntil = null;
    target.swInviteParents = null;
    target.groupInviteParents = null;
    target.swOnlineVideoLesson = null;
    target.tvOnlineEventHint = null;

    // Click views get setOnClickListener(null) and switches setOnCheckedChangeListener(null), each
    // replacing the single listener set in the constructor. The private reference is then dropped
    // so the binding holds no view.
    clearPupilCountView.setOnClickListener(null);
    clearPupilCountView = null;
    clearPupilRegistrationView.setOnClickListener(null);
    clearPupilRegistrationView = null;
    ((CompoundButton) invitePupilsView).setOnCheckedChangeListener(null);
    invitePupilsView = null;
    clearParentCountView.setOnClickListener(null);
    clearParentCountView = null;
    clearParentRegistrationView.setOnClickListener(null);
    clearParentRegistrationView = null;
    ((CompoundButton) inviteParentsView).setOnCheckedChangeListener(null);
    inviteParentsView = null;
    ((CompoundButton) onlineVideoLessonView).setOnCheckedChangeListener(null);
    onlineVideoLessonView = null;
    // The row layouts are released last, in the same order they were bound.
    pupilCountLayoutView.setOnClickListener(null);
    pupilCountLayoutView = null;
    pupilRegistrationLayoutView.setOnClickListener(null);
    pupilRegistrationLayoutView = null;
    parentCountLayoutView.setOnClickListener(null);
    parentCountLayoutView = null;
    parentRegistrationLayoutView.setOnClickListener(null);
    parentRegistrationLayoutView = null;
  }
}
