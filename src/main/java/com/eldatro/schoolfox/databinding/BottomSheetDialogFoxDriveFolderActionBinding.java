/*
 * Binds the bottom_sheet_dialog_fox_drive_folder_action layout: a LinearLayout root with delete,
 * edit and rename TextViews and two plain View dividers. The inflate methods produce the view tree
 * and call bind. bind checks five IDs in turn and constructs the binding only when every one
 * resolves, so a returned binding never has a null field.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

public final class BottomSheetDialogFoxDriveFolderActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvRename;

  /**
   * Typed as plain View, so the layout may use any view class for this divider without breaking
   * the lookup.
   */
  @NonNull
  public final View viewEditDivider;

  @NonNull
  public final View viewRenameDivider;

  private BottomSheetDialogFoxDriveFolderActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvRename,
      @NonNull View viewEditDivider, @NonNull View viewRenameDivider) {
    this.rootView = rootView;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvRename = tvRename;
    this.viewEditDivider = viewEditDivider;
    this.viewRenameDivider = viewRenameDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogFoxDriveFolderActionBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogFoxDriveFolderActionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach. The root is added to parent below only when attachToParent is
    // true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_fox_drive_folder_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogFoxDriveFolderActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order delete, edit, rename, edit divider, rename divider. With two views
      // missing, only the earlier one in this order is reported.
      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_rename;
      TextView tvRename = rootView.findViewById(id);
      if (tvRename == null) {
        break missingId;
      }

      id = R.id.view_edit_divider;
      View viewEditDivider = rootView.findViewById(id);
      if (viewEditDivider == null) {
        break missingId;
      }

      id = R.id.view_rename_divider;
      View viewRenameDivider = rootView.findViewById(id);
      if (viewRenameDivider == null) {
        break missingId;
      }

      return new BottomSheetDialogFoxDriveFolderActionBinding((LinearLayout) rootView, tvDelete,
          tvEdit, tvRename, viewEditDivider, viewRenameDivider);
    }
    // The exception carries the resource name of the missing ID rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
