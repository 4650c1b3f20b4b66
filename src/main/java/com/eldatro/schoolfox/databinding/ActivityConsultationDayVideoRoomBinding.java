/*
 * Wraps the consultation-day video room layout and exposes its six required child views as final
 * fields next to the ConstraintLayout root. Callers either inflate the layout with one of the two
 * inflate overloads or pass an existing tree to bind. Every path ends in bind, which looks up each
 * child by ID and throws at the first one that is absent. Fields are set once in the private
 * constructor, so a binding stays tied to the one view tree it was built from.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class ActivityConsultationDayVideoRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnterVideoRoom;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final MaterialToolbar tbToolbar;

  @NonNull
  public final TextView tvMeetingDetails;

  @NonNull
  public final TextView tvVideoRoomDescription;

  @NonNull
  public final ImageView videoRoomIcon;

  private ActivityConsultationDayVideoRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnterVideoRoom, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull MaterialToolbar tbToolbar, @NonNull TextView tvMeetingDetails,
      @NonNull TextView tvVideoRoomDescription, @NonNull ImageView videoRoomIcon) {
    this.rootView = rootView;
    this.btnEnterVideoRoom = btnEnterVideoRoom;
    this.srlRefresh = srlRefresh;
    this.tbToolbar = tbToolbar;
    this.tvMeetingDetails = tvMeetingDetails;
    this.tvVideoRoomDescription = tvVideoRoomDescription;
    this.videoRoomIcon = videoRoomIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConsultationDayVideoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root gets no layout params from a
    // parent and the caller must place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConsultationDayVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and attaches by hand afterwards, so bind receives the
    // layout's own root rather than the parent. The parent only supplies layout params. With
    // attachToParent true and a null parent, the next line throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_consultation_day_video_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConsultationDayVideoRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_enter_video_room;
      MaterialButton btnEnterVideoRoom = rootView.findViewById(id);
      if (btnEnterVideoRoom == null) {
        break missingId;
      }

      id = R.id.srl_refresh;
      SwipeRefreshLayout srlRefresh = rootView.findViewById(id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      MaterialToolbar tbToolbar = rootView.findViewById(id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_meeting_details;
      TextView tvMeetingDetails = rootView.findViewById(id);
      if (tvMeetingDetails == null) {
        break missingId;
      }

      id = R.id.tv_video_room_description;
      TextView tvVideoRoomDescription = rootView.findViewById(id);
      if (tvVideoRoomDescription == null) {
        break missingId;
      }

      id = R.id.video_room_icon;
      ImageView videoRoomIcon = rootView.findViewById(id);
      if (videoRoomIcon == null) {
        break missingId;
      }

      // Casts the root without a check, so a tree whose top view is not a ConstraintLayout throws
      // ClassCastException here even when all six children were found.
      return new ActivityConsultationDayVideoRoomBinding((ConstraintLayout) rootView,
          btnEnterVideoRoom, srlRefresh, tbToolbar, tvMeetingDetails, tvVideoRoomDescription,
          videoRoomIcon);
    }
    // Reached only through a break. It turns the ID left in id into its full resource name, of the
    // form package:id/srl_refresh when the refresh layout is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
