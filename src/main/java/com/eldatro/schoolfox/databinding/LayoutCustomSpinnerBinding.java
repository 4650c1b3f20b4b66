/*
 * Gives typed access to the eight required views of a custom selector layout, each looked up once.
 * inflate attaches the layout to a required parent and binds that parent as the root. bind walks
 * the IDs in a fixed order and stops at the first one not found. Callers get either a fully
 * populated binding or a NullPointerException that names the absent view.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

import java.util.Objects;

public final class LayoutCustomSpinnerBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy. It is typed as View because, after inflate, it is whatever parent
   * the caller supplied.
   */
  @NonNull private final View rootView;

  @NonNull public final ConstraintLayout clDefault;

  @NonNull public final ConstraintLayout clError;

  @NonNull public final ImageButton ibDropDown;

  @NonNull public final ImageView ivError;

  @NonNull public final TextView tvError;

  @NonNull public final TextView tvItem;

  @NonNull public final TextView tvLabel;

  @NonNull public final View viewDivider;

  /**
   * Only bind calls this, and only after each argument has been checked against null.
   */
  private LayoutCustomSpinnerBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clDefault, @NonNull ConstraintLayout clError,
      @NonNull ImageButton ibDropDown, @NonNull ImageView ivError, @NonNull TextView tvError,
      @NonNull TextView tvItem, @NonNull TextView tvLabel, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clDefault = clDefault;
    this.clError = clError;
    this.ibDropDown = ibDropDown;
    this.ivError = ivError;
    this.tvError = tvError;
    this.tvItem = tvItem;
    this.tvLabel = tvLabel;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is checked before inflating, because a null parent would leave nothing to attach
    // to or search. The exception message is "parent".
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.layout_custom_spinner, parent);
    // Binds the parent rather than an inflated child, so getRoot later returns the caller's
    // container. Lookups search the whole parent, including any views it held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static LayoutCustomSpinnerBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The order here decides which ID is reported when several are absent. With both cl_default
    // and tv_item missing, id is still R.id.cl_default at the break, so only cl_default appears in
    // the message.
    missingId: {
      id = R.id.cl_default;
      ConstraintLayout clDefault = rootView.findViewById(id);
      if (clDefault == null) {
        break missingId;
      }

      id = R.id.cl_error;
      ConstraintLayout clError = rootView.findViewById(id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.ib_drop_down;
      ImageButton ibDropDown = rootView.findViewById(id);
      if (ibDropDown == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_item;
      TextView tvItem = rootView.findViewById(id);
      if (tvItem == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new LayoutCustomSpinnerBinding(rootView, clDefault, clError, ibDropDown, ivError,
          tvError, tvItem, tvLabel, viewDivider);
    }
    // Reached only through a break, so id is the absent view's ID. The resource name is resolved
    // only on failure, not on every successful bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
