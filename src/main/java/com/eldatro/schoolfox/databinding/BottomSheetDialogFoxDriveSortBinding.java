/*
 * Binds the bottom_sheet_dialog_fox_drive_sort layout, a LinearLayout root containing four
 * LinearLayout groups for last-edited and name sorting, each ascending and descending. Both
 * inflate methods end in bind. bind resolves the four groups by ID in declaration order and throws
 * if any is missing, so a returned binding holds all four.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class BottomSheetDialogFoxDriveSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The result of findViewById is assigned to a LinearLayout without a class check. A different
   * view type under this ID would fail at that assignment with ClassCastException.
   */
  @NonNull
  public final LinearLayout vgLastEditedAscending;

  @NonNull
  public final LinearLayout vgLastEditedDescending;

  @NonNull
  public final LinearLayout vgNameAscending;

  @NonNull
  public final LinearLayout vgNameDescending;

  private BottomSheetDialogFoxDriveSortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout vgLastEditedAscending, @NonNull LinearLayout vgLastEditedDescending,
      @NonNull LinearLayout vgNameAscending, @NonNull LinearLayout vgNameDescending) {
    this.rootView = rootView;
    this.vgLastEditedAscending = vgLastEditedAscending;
    this.vgLastEditedDescending = vgLastEditedDescending;
    this.vgNameAscending = vgNameAscending;
    this.vgNameDescending = vgNameDescending;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogFoxDriveSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogFoxDriveSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false. The flag is applied afterwards with addView, so a
    // null parent combined with true throws.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_fox_drive_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogFoxDriveSortBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id before each search makes the value at the break the failing one. If
      // vg_name_ascending is absent, the first two lookups succeed and id is
      // R.id.vg_name_ascending.
      id = R.id.vg_last_edited_ascending;
      LinearLayout vgLastEditedAscending = rootView.findViewById(id);
      if (vgLastEditedAscending == null) {
        break missingId;
      }

      id = R.id.vg_last_edited_descending;
      LinearLayout vgLastEditedDescending = rootView.findViewById(id);
      if (vgLastEditedDescending == null) {
        break missingId;
      }

      id = R.id.vg_name_ascending;
      LinearLayout vgNameAscending = rootView.findViewById(id);
      if (vgNameAscending == null) {
        break missingId;
      }

      id = R.id.vg_name_descending;
      LinearLayout vgNameDescending = rootView.findViewById(id);
      if (vgNameDescending == null) {
        break missingId;
      }

      return new BottomSheetDialogFoxDriveSortBinding((LinearLayout) rootView,
          vgLastEditedAscending, vgLastEditedDescending, vgNameAscending, vgNameDescending);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
