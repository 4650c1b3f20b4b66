/*
 * Binds a custom text-entry layout's views to typed fields, so callers can reach them without
 * repeated searches. inflate adds the layout into a caller-supplied parent, and that parent
 * becomes the binding's root rather than a new view. bind then searches the root for eight
 * required views by ID. Every field is final and set once through the private constructor, which
 * only bind calls, so a binding either holds all eight views or is never created.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.eldatro.schoolfox.R;

import java.util.Objects;

public final class LayoutCustomEditTextBinding implements ViewBinding {
  /**
   * Holds the view passed to bind. After inflate, this is the caller's parent container itself.
   */
  @NonNull private final View rootView;

  @NonNull public final ConstraintLayout clError;

  @NonNull public final TextInputEditText etText;

  @NonNull public final ImageView ivError;

  @NonNull public final ImageView ivHelp;

  @NonNull public final LinearLayout llDefault;

  @NonNull public final TextView tvError;

  @NonNull public final TextView tvLabel;

  @NonNull public final View viewDivider;

  /**
   * Stores the references without checking them. The non-null promise on every field rests on bind
   * having found each view first.
   */
  private LayoutCustomEditTextBinding(@NonNull View rootView, @NonNull ConstraintLayout clError,
      @NonNull TextInputEditText etText, @NonNull ImageView ivError, @NonNull ImageView ivHelp,
      @NonNull LinearLayout llDefault, @NonNull TextView tvError, @NonNull TextView tvLabel,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.clError = clError;
    this.etText = etText;
    this.ivError = ivError;
    this.ivHelp = ivHelp;
    this.llDefault = llDefault;
    this.tvError = tvError;
    this.tvLabel = tvLabel;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent". The layout's
    // views are added into this parent, and the parent is then searched as the root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the inflated views to it, so no
    // separate addView call is needed.
    inflater.inflate(R.layout.layout_custom_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCustomEditTextBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // id always holds the ID of the lookup in progress, so on a break it names the absent view.
    // For example, if cl_error is found but et_text is not, id is R.id.et_text and no later
    // lookups run.
    missingId: {
      id = R.id.cl_error;
      ConstraintLayout clError = rootView.findViewById(id);
      if (clError == null) {
        break missingId;
      }

      id = R.id.et_text;
      TextInputEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = rootView.findViewById(id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.ll_default;
      LinearLayout llDefault = rootView.findViewById(id);
      if (llDefault == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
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

      return new LayoutCustomEditTextBinding(rootView, clError, etText, ivError, ivHelp, llDefault,
          tvError, tvLabel, viewDivider);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
