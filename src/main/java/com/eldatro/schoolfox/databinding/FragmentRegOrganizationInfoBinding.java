/*
 * Maps the fragment_reg_organization_info layout to an object with one final field for each of its
 * thirteen required views, plus the LinearLayout root. Both inflate overloads create the tree and
 * delegate to bind. bind resolves the children by id in a fixed sequence and either returns a
 * complete binding or throws a NullPointerException for the first id it cannot find, so no binding
 * is ever partly filled. The private constructor only stores the views that bind has already
 * checked.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class FragmentRegOrganizationInfoBinding implements ViewBinding {
  /**
   * Holds the inflated root after bind has cast it to LinearLayout; getRoot returns this instance
   * without a copy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Typed as AppCompatCheckBox, so the cast in bind throws if the view under cb_accept_info is a
   * different kind of view.
   */
  @NonNull
  public final AppCompatCheckBox cbAcceptInfo;

  @NonNull
  public final CardView cvOrganizationInfo;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final ImageView ivSchool;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Declared as plain TextView, as are tvCountry, tvName and tvPostcodeCity, so only the TextView
   * API is reachable on them without a further cast.
   */
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostcodeCity;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; reached only from bind once all thirteen lookups have returned a view.
   */
  private FragmentRegOrganizationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull AppCompatCheckBox cbAcceptInfo,
      @NonNull CardView cvOrganizationInfo, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull ImageView ivSchool,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvAddress, @NonNull TextView tvCountry,
      @NonNull TextView tvName, @NonNull TextView tvPostcodeCity, @NonNull AppCompatTextView tvSubtitle,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cbAcceptInfo = cbAcceptInfo;
    this.cvOrganizationInfo = cvOrganizationInfo;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.ivSchool = ivSchool;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCountry = tvCountry;
    this.tvName = tvName;
    this.tvPostcodeCity = tvPostcodeCity;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout so callers need no cast.
    return rootView;
  }

  @NonNull
  public static FragmentRegOrganizationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither given parent-based layout params nor
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegOrganizationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout root; a true value would
    // return parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.fragment_reg_organization_info, parent, false);
    // Attaching is done by hand here, so a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegOrganizationInfoBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that after a break it names the lookup that failed.
    int id;
    // Each step records its id before searching, then breaks on null; for example, if only
    // cv_organization_info is absent, btn_continue and cb_accept_info succeed and id is left at
    // R.id.cv_organization_info.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.cb_accept_info;
      AppCompatCheckBox cbAcceptInfo = (AppCompatCheckBox) rootView.findViewById(id);
      if (cbAcceptInfo == null) {
        break missingId;
      }

      id = R.id.cv_organization_info;
      CardView cvOrganizationInfo = (CardView) rootView.findViewById(id);
      if (cvOrganizationInfo == null) {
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

      id = R.id.iv_school;
      ImageView ivSchool = (ImageView) rootView.findViewById(id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_country;
      TextView tvCountry = (TextView) rootView.findViewById(id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) rootView.findViewById(id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_postcode_city;
      TextView tvPostcodeCity = (TextView) rootView.findViewById(id);
      if (tvPostcodeCity == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when none of the thirteen lookups returned null.
      return new FragmentRegOrganizationInfoBinding((LinearLayout) rootView, btnContinue,
          cbAcceptInfo, cvOrganizationInfo, guidelineLeft, guidelineRight, ivSchool, toolbar,
          tvAddress, tvCountry, tvName, tvPostcodeCity, tvSubtitle, tvTitle);
    }
    // Turns the numeric id into a name such as "com.eldatro.schoolfox:id/cb_accept_info"
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing fast here means code that reads the fields never has to null-check them.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
