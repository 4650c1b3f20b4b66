/*
 * Binds the emergency message layout, a ConstraintLayout root with a single
 * EditTextWithSelectionFix, to a typed field. The inflate overloads inflate the layout and call
 * bind. bind returns a binding only when the etMessage view is found; otherwise it throws a
 * NullPointerException naming that id.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;

public final class LayoutCreateMessageEmergencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextWithSelectionFix etMessage;

  private LayoutCreateMessageEmergencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithSelectionFix etMessage) {
    this.rootView = rootView;
    this.etMessage = etMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateMessageEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither sized for a container nor attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCreateMessageEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout parameters from parent but is added only below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_create_message_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCreateMessageEmergencyBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    missingId: {
      id = R.id.etMessage;
      EditTextWithSelectionFix etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new LayoutCreateMessageEmergencyBinding((ConstraintLayout) rootView, etMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
