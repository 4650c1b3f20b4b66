/*
 * Holds typed references to the three views of the discussion video-room layout, a button, a
 * description text and an icon, under a ConstraintLayout root. The inflate overloads create the
 * tree and pass it to bind. bind resolves the three ids in order and throws a NullPointerException
 * naming the first absent one, so it never returns a partial binding.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentDiscussionVideoRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnEnterVideoRoom;

  @NonNull
  public final TextView videoRoomDescriptionTv;

  @NonNull
  public final ImageView videoRoomIcon;

  private FragmentDiscussionVideoRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnEnterVideoRoom, @NonNull TextView videoRoomDescriptionTv,
      @NonNull ImageView videoRoomIcon) {
    this.rootView = rootView;
    this.btnEnterVideoRoom = btnEnterVideoRoom;
    this.videoRoomDescriptionTv = videoRoomDescriptionTv;
    this.videoRoomIcon = videoRoomIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscussionVideoRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscussionVideoRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater would return the parent and bind
    // would receive the parent instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_discussion_video_room, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscussionVideoRoomBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error below.
    int id;
    missingId: {
      // If only video_room_icon is missing, the first two lookups succeed and id still holds the
      // icon's value when the block is left, so the icon is the one reported.
      id = R.id.btn_enter_video_room;
      MaterialButton btnEnterVideoRoom = rootView.findViewById(id);
      if (btnEnterVideoRoom == null) {
        break missingId;
      }

      id = R.id.video_room_description_tv;
      TextView videoRoomDescriptionTv = rootView.findViewById(id);
      if (videoRoomDescriptionTv == null) {
        break missingId;
      }

      id = R.id.video_room_icon;
      ImageView videoRoomIcon = rootView.findViewById(id);
      if (videoRoomIcon == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // if it is not.
      return new FragmentDiscussionVideoRoomBinding((ConstraintLayout) rootView, btnEnterVideoRoom,
          videoRoomDescriptionTv, videoRoomIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
