/*
 * Holds typed references to the personal information views of the profile layout: three text
 * fields with their input layouts, a gender spinner and its label. The root of that layout is a
 * LinearLayout. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * each of the eight children by id and throws on the first one missing; if all are found, it casts
 * the root and constructs the binding.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;

public final class LayoutProfilePersonalInfoBinding implements ViewBinding {
  /**
   * A LinearLayout because bind casts its argument; that cast happens only after every child has
   * been found.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final AppCompatSpinner spinnerGenderEdit;

  @NonNull
  public final TextInputLayout tilBirthday;

  @NonNull
  public final TextInputLayout tilFirstName;

  @NonNull
  public final TextInputLayout tilLastName;

  @NonNull
  public final TextView tvGender;

  /**
   * Reachable only through bind, which guarantees each argument is present.
   */
  private LayoutProfilePersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etBirthday, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputEditText etLastName, @NonNull AppCompatSpinner spinnerGenderEdit,
      @NonNull TextInputLayout tilBirthday, @NonNull TextInputLayout tilFirstName,
      @NonNull TextInputLayout tilLastName, @NonNull TextView tvGender) {
    this.rootView = rootView;
    this.etBirthday = etBirthday;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.spinnerGenderEdit = spinnerGenderEdit;
    this.tilBirthday = tilBirthday;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tvGender = tvGender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent, so no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfilePersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root rather than parent, whatever
    // attachToParent says.
    View root = inflater.inflate(R.layout.layout_profile_personal_info, parent, false);
    // Attaching is done by hand, which needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, so lookups stay inside this layout.
    return bind(root);
  }

  @NonNull
  public static LayoutProfilePersonalInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in a fixed order, with id set before each one: if the three text fields are
    // found but spinner_gender_edit is not, id is R.id.spinner_gender_edit at the break and the
    // four lookups after it are skipped.
    missingId: {
      id = R.id.et_birthday;
      TextInputEditText etBirthday = rootView.findViewById(id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = rootView.findViewById(id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = rootView.findViewById(id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.spinner_gender_edit;
      AppCompatSpinner spinnerGenderEdit = rootView.findViewById(id);
      if (spinnerGenderEdit == null) {
        break missingId;
      }

      id = R.id.til_birthday;
      TextInputLayout tilBirthday = rootView.findViewById(id);
      if (tilBirthday == null) {
        break missingId;
      }

      id = R.id.til_first_name;
      TextInputLayout tilFirstName = rootView.findViewById(id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.til_last_name;
      TextInputLayout tilLastName = rootView.findViewById(id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = rootView.findViewById(id);
      if (tvGender == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so every field of the binding is
      // non-null.
      return new LayoutProfilePersonalInfoBinding((LinearLayout) rootView, etBirthday, etFirstName,
          etLastName, spinnerGenderEdit, tilBirthday, tilFirstName, tilLastName, tvGender);
    }
    // getResourceName gives the id's full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException naming the first missing view, for example one ending in
    // id/tv_gender.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
