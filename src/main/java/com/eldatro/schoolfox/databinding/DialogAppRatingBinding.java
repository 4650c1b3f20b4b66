/*
 * Inflates or wraps the dialog_app_rating layout and gives callers typed references to its fifteen
 * named child views plus the LinearLayout root. Both inflate overloads pass the new view to bind.
 * bind looks up each id in turn and either builds the holder or throws, naming the first id it
 * could not find. The constructor is private and only bind calls it, so every public field of an
 * instance is non-null and fixed for its lifetime. Binding the same view twice gives two holders
 * over the same child views.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.eldatro.schoolfox.R;

public final class DialogAppRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final Button btnNever;

  @NonNull
  public final Button btnRateNow;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText etText;

  @NonNull
  public final ImageView ivBad;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final ImageView ivGreat;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout vgNegative;

  @NonNull
  public final LinearLayout vgPositive;

  @NonNull
  public final LinearLayout vgReaction;

  private DialogAppRatingBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull ImageButton btnClose, @NonNull Button btnNever, @NonNull Button btnRateNow,
      @NonNull Button btnSubmit, @NonNull TextInputEditText etText, @NonNull ImageView ivBad,
      @NonNull ImageView ivGood, @NonNull ImageView ivGreat, @NonNull ImageView ivOk,
      @NonNull ImageView ivSuccess, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout vgNegative, @NonNull LinearLayout vgPositive,
      @NonNull LinearLayout vgReaction) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnNever = btnNever;
    this.btnRateNow = btnRateNow;
    this.btnSubmit = btnSubmit;
    this.etText = etText;
    this.ivBad = ivBad;
    this.ivGood = ivGood;
    this.ivGreat = ivGreat;
    this.ivOk = ivOk;
    this.ivSuccess = ivSuccess;
    this.progressBar = progressBar;
    this.vgNegative = vgNegative;
    this.vgPositive = vgPositive;
    this.vgReaction = vgReaction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated detached, so it gets no layout params derived
   * from a parent, and the caller must attach it somewhere itself.
   */
  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets LayoutInflater derive the root's layout params from
    // parent without attaching it; attaching, if requested, is done separately below.
    View root = inflater.inflate(R.layout.dialog_app_rating, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, before any
    // binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and its descendants, and the ids are checked in a fixed order.
   * If both btn_close and iv_ok are absent, the message names btn_close, because it is checked
   * earlier. A view that has the right id but a different class fails with ClassCastException at
   * its assignment instead of producing the missing-view message. rootView must be a LinearLayout
   * or the final cast throws.
   */
  @NonNull
  public static DialogAppRatingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_never;
      Button btnNever = rootView.findViewById(id);
      if (btnNever == null) {
        break missingId;
      }

      id = R.id.btn_rate_now;
      Button btnRateNow = rootView.findViewById(id);
      if (btnRateNow == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_text;
      TextInputEditText etText = rootView.findViewById(id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.iv_bad;
      ImageView ivBad = rootView.findViewById(id);
      if (ivBad == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = rootView.findViewById(id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.iv_great;
      ImageView ivGreat = rootView.findViewById(id);
      if (ivGreat == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = rootView.findViewById(id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = rootView.findViewById(id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vg_negative;
      LinearLayout vgNegative = rootView.findViewById(id);
      if (vgNegative == null) {
        break missingId;
      }

      id = R.id.vg_positive;
      LinearLayout vgPositive = rootView.findViewById(id);
      if (vgPositive == null) {
        break missingId;
      }

      id = R.id.vg_reaction;
      LinearLayout vgReaction = rootView.findViewById(id);
      if (vgReaction == null) {
        break missingId;
      }

      return new DialogAppRatingBinding((LinearLayout) rootView, btnCancel, btnClose, btnNever,
          btnRateNow, btnSubmit, etText, ivBad, ivGood, ivGreat, ivOk, ivSuccess, progressBar,
          vgNegative, vgPositive, vgReaction);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
