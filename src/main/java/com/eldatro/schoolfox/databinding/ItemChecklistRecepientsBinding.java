/*
 * Binds a checklist row, a ConstraintLayout root holding a CheckBox and a pupil-name text view.
 * bind resolves the two children by id and reuses the root itself as clCheckRoot, so the root is
 * exposed twice: once through getRoot and once as a public field. Both inflate overloads end in
 * bind.
 */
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

public final class ItemChecklistRecepientsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final ConstraintLayout clCheckRoot;

  @NonNull
  public final TextView tvPupilName;

  private ItemChecklistRecepientsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull ConstraintLayout clCheckRoot,
      @NonNull TextView tvPupilName) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.clCheckRoot = clCheckRoot;
    this.tvPupilName = tvPupilName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChecklistRecepientsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChecklistRecepientsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the row itself is returned and the parent only supplies layout params; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_checklist_recepients, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChecklistRecepientsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.cb_check;
      CheckBox cbCheck = rootView.findViewById(id);
      if (cbCheck == null) {
        break missingId;
      }

      // clCheckRoot is taken from rootView directly rather than looked up, so it can never be
      // reported missing; id still holds cb_check's value until the next assignment.
      ConstraintLayout clCheckRoot = (ConstraintLayout) rootView;

      id = R.id.tv_pupil_name;
      TextView tvPupilName = rootView.findViewById(id);
      if (tvPupilName == null) {
        break missingId;
      }

      return new ItemChecklistRecepientsBinding((ConstraintLayout) rootView, cbCheck, clCheckRoot,
          tvPupilName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
