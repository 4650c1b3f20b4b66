/*
 * Binds the link edit layout into six typed, non-null fields plus its ConstraintLayout root.
 * inflate creates the tree from R.layout.fragment_fox_drive_link_edit and calls bind, which looks
 * up each id in a fixed order. bind builds the instance through the private constructor, or throws
 * on the first id that is missing.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.eldatro.schoolfox.R;

public final class FragmentFoxDriveLinkEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etUrl;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Both divider fields are plain Views, so bind checks only that they exist, not what class they
   * are.
   */
  @NonNull
  public final View viewLinkDivider;

  @NonNull
  public final View viewNameDivider;

  /**
   * Private; reached only from bind, after every argument has been checked for null.
   */
  private FragmentFoxDriveLinkEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etUrl, @NonNull MaterialToolbar toolbar,
      @NonNull View viewLinkDivider, @NonNull View viewNameDivider) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.etName = etName;
    this.etUrl = etUrl;
    this.toolbar = toolbar;
    this.viewLinkDivider = viewLinkDivider;
    this.viewNameDivider = viewNameDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveLinkEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_* attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveLinkEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params only. The root is attached below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_fox_drive_link_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveLinkEditBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by name.
    int id;
    // A break jumps past the return to the error report, carrying the failed id.
    missingId: {
      id = R.id.et_description;
      TextInputEditText etDescription = (TextInputEditText) rootView.findViewById(id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = (TextInputEditText) rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_url;
      TextInputEditText etUrl = (TextInputEditText) rootView.findViewById(id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_link_divider;
      // No cast, so this lookup fails only when the id is absent.
      View viewLinkDivider = rootView.findViewById(id);
      if (viewLinkDivider == null) {
        break missingId;
      }

      id = R.id.view_name_divider;
      View viewNameDivider = rootView.findViewById(id);
      if (viewNameDivider == null) {
        break missingId;
      }

      // Requires the layout's root to be a ConstraintLayout; otherwise the cast throws after all
      // children were found.
      return new FragmentFoxDriveLinkEditBinding((ConstraintLayout) rootView, etDescription, etName,
          etUrl, toolbar, viewLinkDivider, viewNameDivider);
    }
    // Example: if et_url is missing, et_description and et_name have been found, id is
    // R.id.et_url, and the thrown message ends with id/et_url.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
