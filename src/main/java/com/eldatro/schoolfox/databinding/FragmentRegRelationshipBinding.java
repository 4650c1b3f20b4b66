/*
 * Collects the ten required child views of the fragment_reg_relationship layout into final fields,
 * together with its LinearLayout root. The inflate overloads inflate the layout and pass its root
 * to bind, which searches for each id in a set order. If every view is found, bind returns a
 * binding; at the first missing id it stops and throws, naming that id. The private constructor
 * only stores what bind has already found.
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
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.CustomSpinner;

public final class FragmentRegRelationshipBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Holds the project's CustomSpinner type, so the cast in bind requires the view under
   * confirmation_select to be that class or a subclass of it.
   */
  @NonNull
  public final CustomSpinner confirmationSelect;

  @NonNull
  public final AppCompatTextView confirmationText;

  @NonNull
  public final ImageView ivProfile;

  @NonNull
  public final CustomSpinner relationshipSelect;

  @NonNull
  public final AppCompatTextView relationshipText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final AppCompatTextView tvPupilName;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * A LinearLayout found inside the tree by id, separate from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout vgRelationship;

  /**
   * Only bind invokes this, after all ten views have been found.
   */
  private FragmentRegRelationshipBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull CustomSpinner confirmationSelect,
      @NonNull AppCompatTextView confirmationText, @NonNull ImageView ivProfile,
      @NonNull CustomSpinner relationshipSelect, @NonNull AppCompatTextView relationshipText,
      @NonNull MaterialToolbar toolbar, @NonNull AppCompatTextView tvPupilName,
      @NonNull AppCompatTextView tvTitle, @NonNull LinearLayout vgRelationship) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.confirmationSelect = confirmationSelect;
    this.confirmationText = confirmationText;
    this.ivProfile = ivProfile;
    this.relationshipSelect = relationshipSelect;
    this.relationshipText = relationshipText;
    this.toolbar = toolbar;
    this.tvPupilName = tvPupilName;
    this.tvTitle = tvTitle;
    this.vgRelationship = vgRelationship;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegRelationshipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegRelationshipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_reg_relationship, parent, false);
    if (attachToParent) {
      // When this flag is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegRelationshipBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it identifies the view that was not
    // found.
    int id;
    // Lookups run from btn_continue to vg_relationship; if relationship_text and toolbar were both
    // absent, only relationship_text would be reported, because the break happens there first.
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = (MaterialButton) rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.confirmation_select;
      CustomSpinner confirmationSelect = (CustomSpinner) rootView.findViewById(id);
      if (confirmationSelect == null) {
        break missingId;
      }

      id = R.id.confirmation_text;
      AppCompatTextView confirmationText = (AppCompatTextView) rootView.findViewById(id);
      if (confirmationText == null) {
        break missingId;
      }

      id = R.id.iv_profile;
      ImageView ivProfile = (ImageView) rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.relationship_select;
      CustomSpinner relationshipSelect = (CustomSpinner) rootView.findViewById(id);
      if (relationshipSelect == null) {
        break missingId;
      }

      id = R.id.relationship_text;
      AppCompatTextView relationshipText = (AppCompatTextView) rootView.findViewById(id);
      if (relationshipText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_pupil_name;
      AppCompatTextView tvPupilName = (AppCompatTextView) rootView.findViewById(id);
      if (tvPupilName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vg_relationship;
      LinearLayout vgRelationship = (LinearLayout) rootView.findViewById(id);
      if (vgRelationship == null) {
        break missingId;
      }

      // Reached only after all ten lookups have succeeded.
      return new FragmentRegRelationshipBinding((LinearLayout) rootView, btnContinue,
          confirmationSelect, confirmationText, ivProfile, relationshipSelect, relationshipText,
          toolbar, tvPupilName, tvTitle, vgRelationship);
    }
    // getResourceName gives package:type/entry, so the message names the view, for example
    // "com.eldatro.schoolfox:id/vg_relationship".
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException surfaces a layout missing one of these ids as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
