/*
 * Gives typed access to the eight required views of the fragment_reg_enter_code layout, whose root
 * is a LinearLayout. The inflate overloads build the tree and hand its root to bind. bind finds
 * each child by id in a fixed order and builds the binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException that carries the resource name of the first missing
 * id. All fields are final and assigned once, so the object mirrors a single inflated tree.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class FragmentRegEnterCodeBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so a differently rooted layout fails there with
   * ClassCastException; getRoot hands back this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnNoCode;

  @NonNull
  public final CustomEditText etCode;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Only bind calls this, after confirming that each of the eight views exists.
   */
  private FragmentRegEnterCodeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnNoCode,
      @NonNull CustomEditText etCode, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivMail,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnNoCode = btnNoCode;
    this.etCode = etCode;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivMail = ivMail;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegEnterCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegEnterCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root and not the parent;
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_reg_enter_code, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegEnterCodeBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing id is still known after a break.
    int id;
    // Checks stop at the first null; for example, if iv_mail is absent, btn_continue through
    // guideline_right are found, then the break leaves id equal to R.id.iv_mail.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_no_code;
      MaterialButton btnNoCode = (MaterialButton) rootView.findViewById(id);
      if (btnNoCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      CustomEditText etCode = (CustomEditText) rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = (Guideline) rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = (Guideline) rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_mail;
      ImageView ivMail = (ImageView) rootView.findViewById(id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached once all eight views have been found, so no field of the result is null.
      return new FragmentRegEnterCodeBinding((LinearLayout) rootView, btnContinue, btnNoCode,
          etCode, guidelineLeft, guidelineRight, ivMail, toolbar, tvTitle);
    }
    // getResourceName converts the int id back into its full name so the message identifies the
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
