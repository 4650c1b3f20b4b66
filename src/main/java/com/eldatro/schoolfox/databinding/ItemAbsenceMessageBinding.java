/*
 * Binds one absence-message item whose root is a CardView holding a divider and six text views.
 * inflate creates the view tree, and bind resolves each child by id in a fixed order, then passes
 * all seven views to the private constructor. getRoot returns the card for the list or container
 * to show. The constructor is private and bind throws before calling it if any lookup fails, so
 * every field of an existing binding is non-null.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemAbsenceMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * divider is typed as a plain View, so only View methods such as setVisibility are available on
   * it without a cast, and any view type under that id binds.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvAllDay;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvReason;

  @NonNull
  public final TextView tvReportedBy;

  @NonNull
  public final TextView tvUntil;

  private ItemAbsenceMessageBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull TextView tvAllDay, @NonNull TextView tvAuthor, @NonNull TextView tvFrom,
      @NonNull TextView tvReason, @NonNull TextView tvReportedBy, @NonNull TextView tvUntil) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvAllDay = tvAllDay;
    this.tvAuthor = tvAuthor;
    this.tvFrom = tvFrom;
    this.tvReason = tvReason;
    this.tvReportedBy = tvReportedBy;
    this.tvUntil = tvUntil;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbsenceMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbsenceMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the card itself and the parent only supplies layout params; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_absence_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbsenceMessageBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // Seven ids are checked in this order; if both tv_from and tv_until are absent, only tv_from
      // is reported because it is checked earlier.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_all_day;
      TextView tvAllDay = rootView.findViewById(id);
      if (tvAllDay == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = rootView.findViewById(id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = rootView.findViewById(id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_reason;
      TextView tvReason = rootView.findViewById(id);
      if (tvReason == null) {
        break missingId;
      }

      id = R.id.tv_reported_by;
      TextView tvReportedBy = rootView.findViewById(id);
      if (tvReportedBy == null) {
        break missingId;
      }

      id = R.id.tv_until;
      TextView tvUntil = rootView.findViewById(id);
      if (tvUntil == null) {
        break missingId;
      }

      // The cast assumes the item layout's root element is a CardView, otherwise
      // ClassCastException is thrown here.
      return new ItemAbsenceMessageBinding((CardView) rootView, divider, tvAllDay, tvAuthor, tvFrom,
          tvReason, tvReportedBy, tvUntil);
    }
    // id still holds the id of the failed lookup because each step assigns it before searching.
    // The message then reads like "com.eldatro.schoolfox:id/tv_until".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
