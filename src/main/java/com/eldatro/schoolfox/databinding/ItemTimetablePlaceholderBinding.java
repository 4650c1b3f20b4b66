/*
 * Binds the item_timetable_placeholder layout, whose root must be a LinearLayout, to typed fields
 * for its image and its text view. Both inflate overloads create the root and pass it to bind, and
 * bind can also take a view inflated elsewhere. bind looks up each child by id and throws a
 * NullPointerException naming the first id it cannot find. Otherwise the private constructor
 * stores the root and both children, which stay fixed for the life of the binding.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemTimetablePlaceholderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTimetablePlaceholder;

  @NonNull
  public final TextView tvPlaceholderText;

  /**
   * The constructor is private, so every instance comes from bind and holds views that were
   * already checked to be non-null.
   */
  private ItemTimetablePlaceholderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTimetablePlaceholder, @NonNull TextView tvPlaceholderText) {
    this.rootView = rootView;
    this.ivTimetablePlaceholder = ivTimetablePlaceholder;
    this.tvPlaceholderText = tvPlaceholderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTimetablePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTimetablePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout parameters for
    // parent without adding it. It is added below only on request, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.item_timetable_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTimetablePlaceholderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.iv_timetable_placeholder;
      ImageView ivTimetablePlaceholder = rootView.findViewById(id);
      if (ivTimetablePlaceholder == null) {
        break missingId;
      }

      id = R.id.tv_placeholder_text;
      TextView tvPlaceholderText = rootView.findViewById(id);
      if (tvPlaceholderText == null) {
        break missingId;
      }

      return new ItemTimetablePlaceholderBinding((LinearLayout) rootView, ivTimetablePlaceholder,
          tvPlaceholderText);
    }
    // The resource name has the form "package:type/entry", for example
    // "com.eldatro.schoolfox:id/tv_placeholder_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
