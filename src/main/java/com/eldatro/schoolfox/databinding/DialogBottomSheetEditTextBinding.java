/*
 * Inflates or wraps the dialog_bottom_sheet_edit_text layout and exposes its ConstraintLayout root
 * with two children, an ImageButton and an EditText. Both inflate overloads end in bind, which
 * returns a holder only when both ids resolve and otherwise throws, naming the missing one.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class DialogBottomSheetEditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnSave;

  @NonNull
  public final EditText etText;

  private DialogBottomSheetEditTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnSave, @NonNull EditText etText) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etText = etText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSheetEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSheetEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachToParent is true and uses parent only for layout params; a
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_sheet_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_save is checked before et_text, so if both are missing the message names btn_save.
   * rootView must be a ConstraintLayout for the cast in the return to succeed.
   */
  @NonNull
  public static DialogBottomSheetEditTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      ImageButton btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      return new DialogBottomSheetEditTextBinding((ConstraintLayout) rootView, btnSave, etText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
