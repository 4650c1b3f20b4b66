/*
 * Gives typed access to the views of fragment_pupil_profile_parents, a layout rooted in a
 * CoordinatorLayout. It holds two CardViews, two TextViews, a RecyclerView and a notes input made
 * of a TextInputLayout and a TextInputEditText. inflate builds the tree and hands its root to
 * bind, which finds each child by id in a fixed order. bind throws a NullPointerException for the
 * first id it cannot find, so a binding only ever holds all seven children.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.eldatro.schoolfox.R;

public final class FragmentPupilProfileParentsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CardView blockingCallerCard;

  @NonNull
  public final TextView blockingCallerState;

  /**
   * The et_notes id is resolved only inside this layout's tree, so other layouts using the same id
   * do not affect this lookup.
   */
  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final CardView notesCard;

  @NonNull
  public final TextView notesLabel;

  @NonNull
  public final RecyclerView rvParents;

  @NonNull
  public final TextInputLayout tilNotes;

  /**
   * The constructor is private; bind is the only way in, and it calls this only after all seven
   * lookups succeed.
   */
  private FragmentPupilProfileParentsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CardView blockingCallerCard, @NonNull TextView blockingCallerState,
      @NonNull TextInputEditText etNotes, @NonNull CardView notesCard,
      @NonNull TextView notesLabel, @NonNull RecyclerView rvParents,
      @NonNull TextInputLayout tilNotes) {
    this.rootView = rootView;
    this.blockingCallerCard = blockingCallerCard;
    this.blockingCallerState = blockingCallerState;
    this.etNotes = etNotes;
    this.notesCard = notesCard;
    this.notesLabel = notesLabel;
    this.rvParents = rvParents;
    this.tilNotes = tilNotes;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPupilProfileParentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPupilProfileParentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pupil_profile_parents, parent, false);
    // Callers passing true must also pass a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPupilProfileParentsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // A break out of this labelled block skips the constructor; the code after it reports whatever
    // id held at the time.
    missingId: {
      id = R.id.blocking_caller_card;
      CardView blockingCallerCard = rootView.findViewById(id);
      if (blockingCallerCard == null) {
        break missingId;
      }

      id = R.id.blocking_caller_state;
      TextView blockingCallerState = rootView.findViewById(id);
      if (blockingCallerState == null) {
        break missingId;
      }

      id = R.id.et_notes;
      TextInputEditText etNotes = rootView.findViewById(id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.notes_card;
      CardView notesCard = rootView.findViewById(id);
      if (notesCard == null) {
        break missingId;
      }

      id = R.id.notes_label;
      TextView notesLabel = rootView.findViewById(id);
      if (notesLabel == null) {
        break missingId;
      }

      // rv_parents is the sixth lookup, so its absence is reported only when the five earlier
      // views were all found.
      id = R.id.rv_parents;
      RecyclerView rvParents = rootView.findViewById(id);
      if (rvParents == null) {
        break missingId;
      }

      id = R.id.til_notes;
      TextInputLayout tilNotes = rootView.findViewById(id);
      if (tilNotes == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException after every
      // child lookup has passed.
      return new FragmentPupilProfileParentsBinding((CoordinatorLayout) rootView,
          blockingCallerCard, blockingCallerState, etNotes, notesCard, notesLabel, rvParents,
          tilNotes);
    }
    // Example: if notes_label is missing, id still equals R.id.notes_label, and getResourceName
    // gives the full package:id/notes_label string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
