/*
 * Holds typed references to the quiet hours views: a barrier, from and until values with their
 * labels, a description and a plain view. The layout's root is a ConstraintLayout. bind finds each
 * child by id and throws on the first one missing. bind also casts the root and exposes it twice,
 * as the root and as clQuietHoursLayout. Both inflate overloads create the tree and end in bind.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class LayoutQuietHoursBinding implements ViewBinding {
  /**
   * The same object as clQuietHoursLayout, since bind passes the one cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * Not looked up by id: bind assigns the root view itself here, so changes to this field's view
   * are changes to the root.
   */
  @NonNull
  public final ConstraintLayout clQuietHoursLayout;

  @NonNull
  public final TextView tvQuietHoursDescription;

  @NonNull
  public final TextView tvQuietHoursFrom;

  @NonNull
  public final TextView tvQuietHoursFromLabel;

  @NonNull
  public final TextView tvQuietHoursUntil;

  @NonNull
  public final TextView tvQuietHoursUntilLabel;

  @NonNull
  public final View view;

  /**
   * Private; bind is the only caller and has checked each view first.
   */
  private LayoutQuietHoursBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull ConstraintLayout clQuietHoursLayout, @NonNull TextView tvQuietHoursDescription,
      @NonNull TextView tvQuietHoursFrom, @NonNull TextView tvQuietHoursFromLabel,
      @NonNull TextView tvQuietHoursUntil, @NonNull TextView tvQuietHoursUntilLabel,
      @NonNull View view) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.clQuietHoursLayout = clQuietHoursLayout;
    this.tvQuietHoursDescription = tvQuietHoursDescription;
    this.tvQuietHoursFrom = tvQuietHoursFrom;
    this.tvQuietHoursFromLabel = tvQuietHoursFromLabel;
    this.tvQuietHoursUntil = tvQuietHoursUntil;
    this.tvQuietHoursUntilLabel = tvQuietHoursUntilLabel;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuietHoursBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuietHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns this layout's root, which bind expects.
    View root = inflater.inflate(R.layout.layout_quiet_hours, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root, so the search covers only the inflated layout.
    return bind(root);
  }

  @NonNull
  public static LayoutQuietHoursBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id always holds the view being looked up, so after a break it names the missing one; barrier
    // is checked first, so with no barrier id stays R.id.barrier and nothing else is checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      // The root is cast here, before the text views are looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException even when a later view is also missing; a
      // missing barrier is still reported first.
      ConstraintLayout clQuietHoursLayout = (ConstraintLayout) rootView;

      id = R.id.tv_quiet_hours_description;
      TextView tvQuietHoursDescription = rootView.findViewById(id);
      if (tvQuietHoursDescription == null) {
        break missingId;
      }

      id = R.id.tv_quiet_hours_from;
      TextView tvQuietHoursFrom = rootView.findViewById(id);
      if (tvQuietHoursFrom == null) {
        break missingId;
      }

      id = R.id.tv_quiet_hours_from_label;
      TextView tvQuietHoursFromLabel = rootView.findViewById(id);
      if (tvQuietHoursFromLabel == null) {
        break missingId;
      }

      id = R.id.tv_quiet_hours_until;
      TextView tvQuietHoursUntil = rootView.findViewById(id);
      if (tvQuietHoursUntil == null) {
        break missingId;
      }

      id = R.id.tv_quiet_hours_until_label;
      TextView tvQuietHoursUntilLabel = rootView.findViewById(id);
      if (tvQuietHoursUntilLabel == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Seven lookups have succeeded by now; the root is passed again as rootView alongside the
      // clQuietHoursLayout reference made from it.
      return new LayoutQuietHoursBinding((ConstraintLayout) rootView, barrier,
          clQuietHoursLayout, tvQuietHoursDescription, tvQuietHoursFrom, tvQuietHoursFromLabel,
          tvQuietHoursUntil, tvQuietHoursUntilLabel, view);
    }
    // Converts the failing id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
