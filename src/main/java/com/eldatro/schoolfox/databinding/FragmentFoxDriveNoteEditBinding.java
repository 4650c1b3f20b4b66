/*
 * Binds the fragment_fox_drive_note_edit layout: a ConstraintLayout root holding two text input
 * fields, a toolbar and a divider view. inflate builds the view tree, attaches it if asked, and
 * passes it to bind. bind resolves the four children by id and either returns a fully filled
 * binding or throws, naming the absent view.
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

public final class FragmentFoxDriveNoteEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText etContent;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View viewNameDivider;

  /**
   * Private, so instances only come from bind, which passes a found view for every field.
   */
  private FragmentFoxDriveNoteEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText etContent, @NonNull TextInputEditText etName,
      @NonNull MaterialToolbar toolbar, @NonNull View viewNameDivider) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.etName = etName;
    this.toolbar = toolbar;
    this.viewNameDivider = viewNameDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoxDriveNoteEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoxDriveNoteEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fox_drive_note_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoxDriveNoteEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups follow the order et_content, et_name, toolbar, view_name_divider. If et_name and
      // toolbar are both absent, the message names et_name and toolbar is never searched.
      id = R.id.et_content;
      TextInputEditText etContent = rootView.findViewById(id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_name;
      TextInputEditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_name_divider;
      View viewNameDivider = rootView.findViewById(id);
      if (viewNameDivider == null) {
        break missingId;
      }

      return new FragmentFoxDriveNoteEditBinding((ConstraintLayout) rootView, etContent, etName,
          toolbar, viewNameDivider);
    }
    // Only reached through a break. The readable resource name makes the failing id visible in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
