/*
 * Holds typed references to the views of the message notes layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind. bind finds each required child by id,
 * stops at the first missing one and throws naming it, and otherwise builds the binding with the
 * root cast to ConstraintLayout. The one-argument inflate returns a detached tree, while the
 * three-argument one can also add the root to a parent. All fields are fixed at construction.
 */
package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class LayoutMessageNotesBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it is given once all lookups succeed; a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAnswersAllowed;

  @NonNull
  public final AppCompatCheckBox cbPrivateMode;

  @NonNull
  public final AppCompatCheckBox cbSignatureAllowed;

  @NonNull
  public final View divider0;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider3;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final Group groupAnswers;

  @NonNull
  public final Group groupPrivateMode;

  @NonNull
  public final Group groupSignature;

  @NonNull
  public final EditText notes;

  @NonNull
  public final MaterialButton notifyRecipientsBtn;

  /**
   * Only bind calls this, after every view below has been found.
   */
  private LayoutMessageNotesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAnswersAllowed, @NonNull AppCompatCheckBox cbPrivateMode,
      @NonNull AppCompatCheckBox cbSignatureAllowed, @NonNull View divider0, @NonNull View divider1,
      @NonNull View divider3, @NonNull FrameLayout flProgress, @NonNull Group groupAnswers,
      @NonNull Group groupPrivateMode, @NonNull Group groupSignature, @NonNull EditText notes,
      @NonNull MaterialButton notifyRecipientsBtn) {
    this.rootView = rootView;
    this.cbAnswersAllowed = cbAnswersAllowed;
    this.cbPrivateMode = cbPrivateMode;
    this.cbSignatureAllowed = cbSignatureAllowed;
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.divider3 = divider3;
    this.flProgress = flProgress;
    this.groupAnswers = groupAnswers;
    this.groupPrivateMode = groupPrivateMode;
    this.groupSignature = groupSignature;
    this.notes = notes;
    this.notifyRecipientsBtn = notifyRecipientsBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageNotesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no parent and gets no
    // layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root, which
    // is what bind needs; a non-null parent still lets the inflater build layout params that suit
    // it.
    View root = inflater.inflate(R.layout.layout_message_notes, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root, not parent, so the lookups cover only the inflated layout.
    return bind(root);
  }

  @NonNull
  public static LayoutMessageNotesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each check records its id before the lookup, so after a break id names the missing view: if
    // the three check boxes are found but divider0 is not, id is R.id.divider0 and the remaining
    // eight lookups are skipped.
    missingId: {
      id = R.id.cb_answers_allowed;
      AppCompatCheckBox cbAnswersAllowed = rootView.findViewById(id);
      if (cbAnswersAllowed == null) {
        break missingId;
      }

      id = R.id.cb_private_mode;
      AppCompatCheckBox cbPrivateMode = rootView.findViewById(id);
      if (cbPrivateMode == null) {
        break missingId;
      }

      id = R.id.cb_signature_allowed;
      AppCompatCheckBox cbSignatureAllowed = rootView.findViewById(id);
      if (cbSignatureAllowed == null) {
        break missingId;
      }

      id = R.id.divider0;
      View divider0 = rootView.findViewById(id);
      if (divider0 == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = rootView.findViewById(id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.group_answers;
      Group groupAnswers = rootView.findViewById(id);
      if (groupAnswers == null) {
        break missingId;
      }

      id = R.id.group_private_mode;
      Group groupPrivateMode = rootView.findViewById(id);
      if (groupPrivateMode == null) {
        break missingId;
      }

      id = R.id.group_signature;
      Group groupSignature = rootView.findViewById(id);
      if (groupSignature == null) {
        break missingId;
      }

      id = R.id.notes;
      EditText notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notify_recipients_btn;
      MaterialButton notifyRecipientsBtn = rootView.findViewById(id);
      if (notifyRecipientsBtn == null) {
        break missingId;
      }

      // The cast runs only after all twelve views were found, so a missing view is reported before
      // a wrong root type would be.
      return new LayoutMessageNotesBinding((ConstraintLayout) rootView, cbAnswersAllowed,
          cbPrivateMode, cbSignatureAllowed, divider0, divider1, divider3, flProgress, groupAnswers,
          groupPrivateMode, groupSignature, notes, notifyRecipientsBtn);
    }
    // Converts the id into its package:id/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, e.g. one ending in id/notes when the
    // notes field is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
