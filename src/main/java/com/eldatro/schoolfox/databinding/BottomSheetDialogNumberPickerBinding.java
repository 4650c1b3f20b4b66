/*
 * Binds the bottom_sheet_dialog_number_picker layout: a ConstraintLayout root with clear and save
 * Buttons and a NumberPicker. Both inflate methods build the tree and pass it to bind. bind looks
 * up the three children by ID in order and either returns a binding holding all of them or throws
 * a NullPointerException naming the first missing one.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class BottomSheetDialogNumberPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final NumberPicker npNumberPicker;

  private BottomSheetDialogNumberPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClear, @NonNull Button btnSave, @NonNull NumberPicker npNumberPicker) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnSave = btnSave;
    this.npNumberPicker = npNumberPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogNumberPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_number_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogNumberPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The Buttons are checked before the picker. The first failed lookup leaves its ID in id and
      // jumps past the return to the exception.
      id = R.id.btn_clear;
      Button btnClear = rootView.findViewById(id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.np_number_picker;
      NumberPicker npNumberPicker = rootView.findViewById(id);
      if (npNumberPicker == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than the missing-view message.
      return new BottomSheetDialogNumberPickerBinding((ConstraintLayout) rootView, btnClear,
          btnSave, npNumberPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
