/*
 * Maps the demo-access email screen: a LinearLayout root holding a toolbar, a card image, two
 * AppCompatTextViews, a CustomEditText for the email, a checkbox, a continue button and two
 * guidelines. bind resolves nine children by ID in alphabetical field order and exposes the root a
 * second time as llRoot, so getRoot and llRoot return the same LinearLayout. Both inflate
 * overloads end in bind, which stops at the first absent view.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomEditText;

public final class FragmentDemoAccessEnterEmailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final AppCompatCheckBox cbAgree;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentDemoAccessEnterEmailBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatCheckBox cbAgree,
      @NonNull CustomEditText etEmail, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivCard, @NonNull LinearLayout llRoot,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView tvHint,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbAgree = cbAgree;
    this.etEmail = etEmail;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivCard = ivCard;
    this.llRoot = llRoot;
    this.toolbar = toolbar;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoAccessEnterEmailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not turned into params until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoAccessEnterEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_access_enter_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoAccessEnterEmailBinding bind(@NonNull View rootView) {
    int id;
    // Suppose et_email is absent. btn_continue and cb_agree are still found, id becomes
    // R.id.et_email, and the break skips the remaining lookups, so the exception names et_email
    // and later views are never checked.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      AppCompatCheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.et_email;
      CustomEditText etEmail = rootView.findViewById(id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.guideline_left;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guideline_right;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.iv_card;
      ImageView ivCard = rootView.findViewById(id);
      if (ivCard == null) {
        break missingId;
      }

      // The root itself serves as llRoot, so it needs no lookup or null check. The cast throws
      // ClassCastException if a root of another type is bound.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so rootView and llRoot end up as the
      // same object.
      return new FragmentDemoAccessEnterEmailBinding((LinearLayout) rootView, btnContinue, cbAgree,
          etEmail, guidelineLeft, guidelineRight, ivCard, llRoot, toolbar, tvHint, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name of the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
