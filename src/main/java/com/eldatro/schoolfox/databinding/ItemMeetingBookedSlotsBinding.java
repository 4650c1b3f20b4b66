/*
 * Exposes the item_meeting_booked_slots layout through typed fields: a LinearLayout root, a nested
 * LinearLayout container for slots and a date text view. inflate builds the tree and delegates to
 * bind. bind finds both children and builds the instance only when both exist.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemMeetingBookedSlotsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerSlots;

  @NonNull
  public final TextView tvDate;

  private ItemMeetingBookedSlotsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerSlots, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.containerSlots = containerSlots;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingBookedSlotsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingBookedSlotsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters here; attaching is done by addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meeting_booked_slots, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingBookedSlotsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    missingId: {
      // container_slots is checked before tv_date, so if both are missing the error names
      // container_slots.
      id = R.id.container_slots;
      LinearLayout containerSlots = rootView.findViewById(id);
      if (containerSlots == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The root and containerSlots are both LinearLayouts but separate views; the root cast
      // throws ClassCastException if the root is another type.
      return new ItemMeetingBookedSlotsBinding((LinearLayout) rootView, containerSlots, tvDate);
    }
    // Reached only by a break, with id still set to the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
