/*
 * Binds the item_meeting_slot layout, whose root is itself a ManualCheckBox, so there are no
 * children to look up. inflate builds the view and passes it to bind, which casts the root and
 * stores it in both fields.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.ManualCheckBox;

public final class ItemMeetingSlotBinding implements ViewBinding {
  @NonNull
  private final ManualCheckBox rootView;

  @NonNull
  public final ManualCheckBox cbSlot;

  private ItemMeetingSlotBinding(@NonNull ManualCheckBox rootView,
      @NonNull ManualCheckBox cbSlot) {
    this.rootView = rootView;
    this.cbSlot = cbSlot;
  }

  @Override
  @NonNull
  public ManualCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingSlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_meeting_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingSlotBinding bind(@NonNull View rootView) {
    // No findViewById call happens here, so a null root is rejected explicitly, with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // cbSlot is the root itself; the cast throws ClassCastException if the root is not a
    // ManualCheckBox, and rootView and cbSlot then point to the same object.
    ManualCheckBox cbSlot = (ManualCheckBox) rootView;

    return new ItemMeetingSlotBinding((ManualCheckBox) rootView, cbSlot);
  }
}
