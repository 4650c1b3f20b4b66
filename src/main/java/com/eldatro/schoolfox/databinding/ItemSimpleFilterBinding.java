/*
 * Holds the single AppCompatCheckedTextView of the item_simple_filter layout together with its
 * FrameLayout root. inflate builds the view tree and calls bind. bind finds the checked text view
 * by id and throws a NullPointerException naming that id when it is absent.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class ItemSimpleFilterBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to FrameLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView tvText;

  private ItemSimpleFilterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckedTextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so layout params fit it. The view is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_simple_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleFilterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_text;
      // findViewById searches the root and all its descendants, so the text view may sit at any
      // depth under the FrameLayout.
      AppCompatCheckedTextView tvText = (AppCompatCheckedTextView) rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      return new ItemSimpleFilterBinding((FrameLayout) rootView, tvText);
    }
    // Reached only when the lookup above returned null. The id's resource name makes the failure
    // message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
