/*
 * Fills seven view fields of a MessagesPopUpWindow, six option containers and a LinearLayout for
 * the teacher view, with views found by id under a source view; unbind() drops the binding's
 * reference and nulls every field once. Using the window itself as the source means its layout
 * must be inflated before construction.
 */
package com.eldatro.schoolfox.presentation.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class MessagesPopUpWindow_ViewBinding implements Unbinder {
  private MessagesPopUpWindow target;

  @UiThread
  public MessagesPopUpWindow_ViewBinding(MessagesPopUpWindow target) {
    // The window is both the target and the View searched for the ids.
    this(target, target);
  }

  @UiThread
  public MessagesPopUpWindow_ViewBinding(MessagesPopUpWindow target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the string only
    // labels the field in that error.
    target.clOptionNewMessage = Utils.findRequiredViewAsType(source, R.id.cl_option_new_message, "field 'clOptionNewMessage'", ConstraintLayout.class);
    target.clOptionCreateSurvey = Utils.findRequiredViewAsType(source, R.id.cl_option_create_survey, "field 'clOptionCreateSurvey'", ConstraintLayout.class);
    target.clOptionCreateEvent = Utils.findRequiredViewAsType(source, R.id.cl_option_create_event, "field 'clOptionCreateEvent'", ConstraintLayout.class);
    target.clOptionEmergency = Utils.findRequiredViewAsType(source, R.id.cl_option_emergency, "field 'clOptionEmergency'", ConstraintLayout.class);
    target.clOptionVideoLesson = Utils.findRequiredViewAsType(source, R.id.cl_option_video_lesson, "field 'clOptionVideoLesson'", ConstraintLayout.class);
    target.clOptionNewAbsence = Utils.findRequiredViewAsType(source, R.id.cl_option_new_absence, "field 'clOptionNewAbsence'", ConstraintLayout.class);
    target.llTeacherView = Utils.findRequiredViewAsType(source, R.id.ll_teacher_view, "field 'llTeacherView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagesPopUpWindow target = this.target;
    // The target is cleared first, so calling unbind twice throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clOptionNewMessage = null;
    target.clOptionCreateSurvey = null;
    target.clOptionCreateEvent = null;
    target.clOptionEmergency = null;
    target.clOptionVideoLesson = null;
    target.clOptionNewAbsence = null;
    target.llTeacherView = null;
  }
}
