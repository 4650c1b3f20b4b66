/*
 * Holds typed references to the four address text fields of the profile contact layout and the
 * input layouts that wrap them. The root of that layout is a LinearLayout. Inflating always goes
 * through bind, which looks up the eight children by id in a fixed order and throws on the first
 * one it cannot find. When all eight are found, bind builds the binding with the root cast to
 * LinearLayout.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;

public final class LayoutProfileContactInfoBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etCountry;

  @NonNull
  public final TextInputEditText etPlace;

  @NonNull
  public final TextInputEditText etZipCode;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilCountry;

  @NonNull
  public final TextInputLayout tilPlace;

  @NonNull
  public final TextInputLayout tilZipCode;

  /**
   * Private, so a binding exists only once bind has found all eight views.
   */
  private LayoutProfileContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etCountry,
      @NonNull TextInputEditText etPlace, @NonNull TextInputEditText etZipCode,
      @NonNull TextInputLayout tilAddress, @NonNull TextInputLayout tilCountry,
      @NonNull TextInputLayout tilPlace, @NonNull TextInputLayout tilZipCode) {
    this.rootView = rootView;
    this.etAddress = etAddress;
    this.etCountry = etCountry;
    this.etPlace = etPlace;
    this.etZipCode = etZipCode;
    this.tilAddress = tilAddress;
    this.tilCountry = tilCountry;
    this.tilPlace = tilPlace;
    this.tilZipCode = tilZipCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root stands alone without parent-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the layout root itself; parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(R.layout.layout_profile_contact_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root is bound, so only views from this layout are searched.
    return bind(root);
  }

  @NonNull
  public static LayoutProfileContactInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it naming the missing view: if
    // et_address and et_country are found but et_place is not, id becomes R.id.et_place and the
    // five later lookups never run.
    missingId: {
      id = R.id.et_address;
      TextInputEditText etAddress = rootView.findViewById(id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.et_country;
      TextInputEditText etCountry = rootView.findViewById(id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_place;
      TextInputEditText etPlace = rootView.findViewById(id);
      if (etPlace == null) {
        break missingId;
      }

      id = R.id.et_zip_code;
      TextInputEditText etZipCode = rootView.findViewById(id);
      if (etZipCode == null) {
        break missingId;
      }

      id = R.id.til_address;
      TextInputLayout tilAddress = rootView.findViewById(id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.til_country;
      TextInputLayout tilCountry = rootView.findViewById(id);
      if (tilCountry == null) {
        break missingId;
      }

      id = R.id.til_place;
      TextInputLayout tilPlace = rootView.findViewById(id);
      if (tilPlace == null) {
        break missingId;
      }

      id = R.id.til_zip_code;
      TextInputLayout tilZipCode = rootView.findViewById(id);
      if (tilZipCode == null) {
        break missingId;
      }

      // All eight fields are non-null here; a root that is not a LinearLayout would throw
      // ClassCastException at this cast.
      return new LayoutProfileContactInfoBinding((LinearLayout) rootView, etAddress, etCountry,
          etPlace, etZipCode, tilAddress, tilCountry, tilPlace, tilZipCode);
    }
    // Looks up the package:id/entry name for the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException whose message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
