package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

/**
 * Gives typed access to the item_message_recipient layout: a checkbox and count, name and
 * quiet-hours text views under a ConstraintLayout root. inflate creates the tree from that layout
 * and passes it to bind. bind finds the four children by ID in a fixed order and builds the
 * instance only when all are present; otherwise it throws, naming the first missing ID.
 */
public final class ItemMessageRecipientBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbChoose;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQuietHours;

  /**
   * Reachable only through bind, after each view argument has been checked for null.
   */
  private ItemMessageRecipientBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbChoose, @NonNull TextView tvCount, @NonNull TextView tvName,
      @NonNull TextView tvQuietHours) {
    this.rootView = rootView;
    this.cbChoose = cbChoose;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.tvQuietHours = tvQuietHours;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMessageRecipientBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMessageRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout parameters without being attached; the addView below
    // attaches it and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_message_recipient, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMessageRecipientBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its ID.
    int id;
    // The order is cb_choose, tv_count, tv_name, tv_quiet_hours; with tv_count and tv_quiet_hours
    // both absent, only tv_count is reported.
    missingId: {
      id = R.id.cb_choose;
      CheckBox cbChoose = rootView.findViewById(id);
      if (cbChoose == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quiet_hours;
      TextView tvQuietHours = rootView.findViewById(id);
      if (tvQuietHours == null) {
        break missingId;
      }

      // The root has to be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ItemMessageRecipientBinding((ConstraintLayout) rootView, cbChoose, tvCount, tvName,
          tvQuietHours);
    }
    // id holds the lookup that failed, given here in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
