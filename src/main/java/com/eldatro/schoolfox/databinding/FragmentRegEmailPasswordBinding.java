/*
 * Holds typed references to the views of the fragment_reg_email_password layout, so callers reach
 * each view through a field instead of repeated lookups. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up twelve required children by id in a fixed order,
 * and it either returns a binding holding all of them or throws, naming the first one it could not
 * find. Every field is final and is set once in the private constructor, so one binding stays tied
 * to one view tree for its whole life.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class FragmentRegEmailPasswordBinding implements ViewBinding {
  /**
   * Outermost view of the inflated tree; bind casts it to ConstraintLayout, so a layout whose root
   * is another type makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final MaterialButton btnSignUpWithSso;

  @NonNull
  public final CustomEditText etConfirmPassword;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etPassword;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivKey;

  @NonNull
  public final LinearLayout llSignUpSso;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView topText;

  @NonNull
  public final AppCompatTextView tvWelcome;

  /**
   * Private, so the only way to get a binding is through bind, which has already checked that
   * every argument is non-null.
   */
  private FragmentRegEmailPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnSignUpWithSso,
      @NonNull CustomEditText etConfirmPassword, @NonNull CustomEditText etEmail,
      @NonNull CustomEditText etPassword, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivKey,
      @NonNull LinearLayout llSignUpSso, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView topText, @NonNull AppCompatTextView tvWelcome) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSignUpWithSso = btnSignUpWithSso;
    this.etConfirmPassword = etConfirmPassword;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivKey = ivKey;
    this.llSignUpSso = llSignUpSso;
    this.toolbar = toolbar;
    this.topText = topText;
    this.tvWelcome = tvWelcome;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegEmailPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegEmailPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true: the inflater then uses parent only to build
    // layout params and returns the layout root rather than the parent, which is what bind must
    // receive.
    View root = inflater.inflate(R.layout.fragment_reg_email_password, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegEmailPasswordBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Lookups run in the order below and leave at the first null, so if both et_email and toolbar
    // were absent the message would name only et_email; a view of the wrong class under one of
    // these ids throws ClassCastException at its cast instead.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_sign_up_with_sso;
      MaterialButton btnSignUpWithSso = (MaterialButton) rootView.findViewById(id);
      if (btnSignUpWithSso == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      CustomEditText etConfirmPassword = (CustomEditText) rootView.findViewById(id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_email;
      CustomEditText etEmail = (CustomEditText) rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_password;
      CustomEditText etPassword = (CustomEditText) rootView.findViewById(id);
      if (etPassword == null) {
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

      id = R.id.iv_key;
      ImageView ivKey = (ImageView) rootView.findViewById(id);
      if (ivKey == null) {
        break missingId;
      }

      id = R.id.ll_sign_up_sso;
      LinearLayout llSignUpSso = (LinearLayout) rootView.findViewById(id);
      if (llSignUpSso == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_text;
      AppCompatTextView topText = (AppCompatTextView) rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      AppCompatTextView tvWelcome = (AppCompatTextView) rootView.findViewById(id);
      if (tvWelcome == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view, which is why the constructor can treat
      // every parameter as non-null.
      return new FragmentRegEmailPasswordBinding((ConstraintLayout) rootView, btnContinue,
          btnSignUpWithSso, etConfirmPassword, etEmail, etPassword, guidelineLeft, guidelineRight,
          ivKey, llSignUpSso, toolbar, topText, tvWelcome);
    }
    // The resource name has the form package:type/entry, for example
    // "com.eldatro.schoolfox:id/btn_continue" when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id therefore fails here, when bind runs, rather than later at
    // the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
