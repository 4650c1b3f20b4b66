/*
 * Gives typed access to the views of fragment_pupil_profile, rooted in a ScrollView. The views are
 * three CardView sections, three TextView labels, and a notes input made of a TextInputLayout and
 * a TextInputEditText. inflate creates the tree and delegates to bind, and bind resolves each
 * required id below the root in a fixed order. If any id is absent, bind throws a
 * NullPointerException naming the first absent one and no binding is built.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;

public final class FragmentPupilProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CardView cvContactInfo;

  @NonNull
  public final CardView cvPersonalInfo;

  @NonNull
  public final CardView cvProfileNotes;

  /**
   * Found by its own id, separately from tilNotes; bind does not check that this field sits inside
   * that layout.
   */
  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final TextInputLayout tilNotes;

  @NonNull
  public final TextView tvContactInfoLabel;

  @NonNull
  public final TextView tvPersonalInfoLabel;

  @NonNull
  public final TextView tvProfileNotesLabel;

  /**
   * The constructor is private, so every instance comes from bind with all eight views already
   * found.
   */
  private FragmentPupilProfileBinding(@NonNull ScrollView rootView,
      @NonNull CardView cvContactInfo, @NonNull CardView cvPersonalInfo,
      @NonNull CardView cvProfileNotes, @NonNull TextInputEditText etNotes,
      @NonNull TextInputLayout tilNotes, @NonNull TextView tvContactInfoLabel,
      @NonNull TextView tvPersonalInfoLabel, @NonNull TextView tvProfileNotesLabel) {
    this.rootView = rootView;
    this.cvContactInfo = cvContactInfo;
    this.cvPersonalInfo = cvPersonalInfo;
    this.cvProfileNotes = cvProfileNotes;
    this.etNotes = etNotes;
    this.tilNotes = tilNotes;
    this.tvContactInfoLabel = tvContactInfoLabel;
    this.tvPersonalInfoLabel = tvPersonalInfoLabel;
    this.tvProfileNotesLabel = tvProfileNotesLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPupilProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPupilProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pupil_profile, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, because nothing
    // else guards the call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPupilProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break out of this labelled block jumps past the constructor to the error path, carrying
    // the id of the view not found.
    missingId: {
      id = R.id.cv_contact_info;
      CardView cvContactInfo = rootView.findViewById(id);
      if (cvContactInfo == null) {
        break missingId;
      }

      id = R.id.cv_personal_info;
      CardView cvPersonalInfo = rootView.findViewById(id);
      if (cvPersonalInfo == null) {
        break missingId;
      }

      id = R.id.cv_profile_notes;
      CardView cvProfileNotes = rootView.findViewById(id);
      if (cvProfileNotes == null) {
        break missingId;
      }

      // et_notes is looked up before til_notes, so if both are absent the error names et_notes.
      id = R.id.et_notes;
      TextInputEditText etNotes = rootView.findViewById(id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.til_notes;
      TextInputLayout tilNotes = rootView.findViewById(id);
      if (tilNotes == null) {
        break missingId;
      }

      id = R.id.tv_contact_info_label;
      TextView tvContactInfoLabel = rootView.findViewById(id);
      if (tvContactInfoLabel == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_label;
      TextView tvPersonalInfoLabel = rootView.findViewById(id);
      if (tvPersonalInfoLabel == null) {
        break missingId;
      }

      id = R.id.tv_profile_notes_label;
      TextView tvProfileNotesLabel = rootView.findViewById(id);
      if (tvProfileNotesLabel == null) {
        break missingId;
      }

      // Casting the root needs the layout's top element to be a ScrollView. Otherwise
      // ClassCastException is thrown, even though every child was found.
      return new FragmentPupilProfileBinding((ScrollView) rootView, cvContactInfo, cvPersonalInfo,
          cvProfileNotes, etNotes, tilNotes, tvContactInfoLabel, tvPersonalInfoLabel,
          tvProfileNotesLabel);
    }
    // Example: with cv_profile_notes absent, the two earlier card lookups pass, id stays at
    // cv_profile_notes, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
