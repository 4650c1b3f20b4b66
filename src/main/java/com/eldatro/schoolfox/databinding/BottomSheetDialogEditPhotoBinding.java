/*
 * Binds the bottom_sheet_dialog_edit_photo layout, a LinearLayout root with three TextViews for
 * deleting, picking from the gallery and taking a class photo. Either inflate method builds the
 * tree and hands it to bind. bind finds each TextView by ID in a fixed order and returns only when
 * all three exist.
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

public final class BottomSheetDialogEditPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDeletePhoto;

  @NonNull
  public final TextView tvGalleryPhoto;

  @NonNull
  public final TextView tvTakeClassPhoto;

  private BottomSheetDialogEditPhotoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDeletePhoto, @NonNull TextView tvGalleryPhoto,
      @NonNull TextView tvTakeClassPhoto) {
    this.rootView = rootView;
    this.tvDeletePhoto = tvDeletePhoto;
    this.tvGalleryPhoto = tvGalleryPhoto;
    this.tvTakeClassPhoto = tvTakeClassPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDialogEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent means the layout_ attributes on the root have no container to
    // generate layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDialogEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_dialog_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDialogEditPhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so these TextViews may sit at any
      // depth under the root.
      id = R.id.tv_delete_photo;
      TextView tvDeletePhoto = rootView.findViewById(id);
      if (tvDeletePhoto == null) {
        break missingId;
      }

      id = R.id.tv_gallery_photo;
      TextView tvGalleryPhoto = rootView.findViewById(id);
      if (tvGalleryPhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_class_photo;
      TextView tvTakeClassPhoto = rootView.findViewById(id);
      if (tvTakeClassPhoto == null) {
        break missingId;
      }

      return new BottomSheetDialogEditPhotoBinding((LinearLayout) rootView, tvDeletePhoto,
          tvGalleryPhoto, tvTakeClassPhoto);
    }
    // Reached only through a break, when id holds the first TextView not found. For example, it is
    // R.id.tv_gallery_photo when delete exists but gallery does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
