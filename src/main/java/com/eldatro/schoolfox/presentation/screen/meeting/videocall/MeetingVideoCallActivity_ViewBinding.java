/*
 * Assigns five required views of MeetingVideoCallActivity's layout to the activity's fields and
 * nulls the same five in unbind. No listeners are attached here.
 */
package com.eldatro.schoolfox.presentation.screen.meeting.videocall;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class MeetingVideoCallActivity_ViewBinding implements Unbinder {
  private MeetingVideoCallActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must be set before
   * this runs. If any of the five ids is missing, construction throws.
   */
  public MeetingVideoCallActivity_ViewBinding(MeetingVideoCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeetingVideoCallActivity_ViewBinding(MeetingVideoCallActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvMeetingDetails = Utils.findRequiredViewAsType(source, R.id.tv_meeting_details, "field 'tvMeetingDetails'", TextView.class);
    target.tvVideoRoomDescription = Utils.findRequiredViewAsType(source, R.id.tv_video_room_description, "field 'tvVideoRoomDescription'", TextView.class);
    target.btnEnterVideoRoom = Utils.findRequiredViewAsType(source, R.id.btn_enter_video_room, "field 'btnEnterVideoRoom'", MaterialButton.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target into a local before nulling the field lets the null check catch a second
    // unbind call. That call throws IllegalStateException instead of silently clearing again.
    MeetingVideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvMeetingDetails = null;
    target.tvVideoRoomDescription = null;
    target.btnEnterVideoRoom = null;
    target.srlRefresh = null;
  }
}
