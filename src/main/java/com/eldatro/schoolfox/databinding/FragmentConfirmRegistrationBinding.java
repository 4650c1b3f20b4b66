/*
 * Holds typed references to the views of the fragment_confirm_registration layout, whose root must
 * be a LinearLayout. inflate loads the layout and passes the root to bind. bind looks up nine
 * required ids in sequence and constructs the binding only when none is missing. Otherwise it
 * throws a NullPointerException for the first absent id. The fields are final and non-null once
 * the constructor returns.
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
import com.eldatro.schoolfox.presentation.view.CustomSpinner;

public final class FragmentConfirmRegistrationBinding implements ViewBinding {
  /**
   * The root view, exposed through getRoot with its LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnComplete;

  @NonNull
  public final CustomSpinner csTitle;

  @NonNull
  public final CustomEditText etFirstName;

  @NonNull
  public final CustomEditText etLastName;

  /**
   * Guideline is an invisible ConstraintLayout positioning helper. It is still a required lookup
   * here, so removing it from the layout makes bind fail even though nothing is drawn for it.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView topText;

  /**
   * Private; bind supplies every argument only after each has passed its null check.
   */
  private FragmentConfirmRegistrationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnComplete, @NonNull CustomSpinner csTitle,
      @NonNull CustomEditText etFirstName, @NonNull CustomEditText etLastName,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull ImageView ivCard, @NonNull MaterialToolbar toolbar,
      @NonNull AppCompatTextView topText) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.csTitle = csTitle;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivCard = ivCard;
    this.toolbar = toolbar;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are left unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfirmRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so the inflater returns the layout root rather than parent,
    // which is the view bind must receive. attachToParent set to true with a null parent makes
    // addView fail.
    View root = inflater.inflate(R.layout.fragment_confirm_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmRegistrationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the error.
    int id;
    // Every lookup that returns null breaks to the throw after this block, with id set to the
    // failing id. Checks follow field order, so the first missing view in that order is the one
    // named.
    missingId: {
      id = R.id.btn_complete;
      MaterialButton btnComplete = rootView.findViewById(id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.cs_title;
      CustomSpinner csTitle = rootView.findViewById(id);
      if (csTitle == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      CustomEditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      CustomEditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_text;
      AppCompatTextView topText = rootView.findViewById(id);
      if (topText == null) {
        break missingId;
      }

      // Reached once all nine views exist. The LinearLayout cast is applied last, so a root of
      // another type produces ClassCastException after the lookups pass.
      return new FragmentConfirmRegistrationBinding((LinearLayout) rootView, btnComplete, csTitle,
          etFirstName, etLastName, guidelineLeft, guidelineRight, ivCard, toolbar, topText);
    }
    // The full resource name of the missing id, for example one ending in id/et_last_name, goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
