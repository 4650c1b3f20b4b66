/*
 * Binds the two views of StartVideoMeetingActivity, a button and a material toolbar, to the
 * activity's fields and nulls both again in unbind.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class StartVideoMeetingActivity_ViewBinding implements Unbinder {
  private StartVideoMeetingActivity target;

  public StartVideoMeetingActivity_ViewBinding(StartVideoMeetingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public StartVideoMeetingActivity_ViewBinding(StartVideoMeetingActivity target, View source) {
    this.target = target;

    target.btnGoToVideoLesson = Utils.findRequiredViewAsType(source, R.id.btn_go_to_video_lesson, "field 'btnGoToVideoLesson'", Button.class);
    // The toolbar id here is toolbar, not tb_toolbar as in the other activities. The view must be
    // a MaterialToolbar, or the cast check throws with this field's description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    StartVideoMeetingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnGoToVideoLesson = null;
    target.toolbar = null;
  }
}
