/*
 * Looks up the parents list, notes and blocking-caller views of a PupilProfileParentsFragment
 * inside a given root view and writes them into the fragment's fields. It also sends button clicks
 * and note edits to the fragment's handler methods. The constructor does all lookups and listener
 * setup in one pass, and unbind reverses it. The listeners capture the constructor's target
 * parameter, not the field, so only detaching them in unbind frees the fragment from the views. A
 * second unbind throws because the first one nulls the stored target.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile.tab;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the views and click handlers of PupilProfileParentsFragment; unbinding twice throws.
 */
public final class PupilProfileParentsFragment_ViewBinding implements Unbinder {
  private PupilProfileParentsFragment target;

  /**
   * Kept only so unbind can detach its click listener; the fragment itself has no field for this
   * button.
   */
  private View viewBlockingCallerBtn;

  private View viewEtNotes;

  /**
   * Held so unbind can pass this same instance to removeTextChangedListener; a new watcher would
   * not match, and the old one would stay attached.
   */
  private TextWatcher viewEtNotesTextWatcher;

  public PupilProfileParentsFragment_ViewBinding(final PupilProfileParentsFragment target, View source) {
    this.target = target;

    View view;
    target.rvParents = Utils.findRequiredViewAsType(source, R.id.rv_parents, "field 'rvParents'", RecyclerView.class);
    target.notesLabel = Utils.findRequiredViewAsType(source, R.id.notes_label, "field 'notesLabel'", TextView.class);
    target.notesCard = Utils.findRequiredViewAsType(source, R.id.notes_card, "field 'notesCard'", CardView.class);
    target.blockingCallerCard = Utils.findRequiredViewAsType(source, R.id.blocking_caller_card, "field 'blockingCallerCard'", CardView.class);
    target.blockingCallerState = Utils.findRequiredViewAsType(source, R.id.blocking_caller_state, "field 'blockingCallerState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.blocking_caller_btn, "method 'onBlockCallerClicked'");
    viewBlockingCallerBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockCallerClicked();
      }
    });
    // Either call throws IllegalStateException naming the quoted field and method:
    // findRequiredView if the id is missing from source, castView if the view is not a
    // TextInputEditText.
    view = Utils.findRequiredView(source, R.id.et_notes, "field 'etNotes' and method 'onNotesChanged'");
    target.etNotes = Utils.castView(view, R.id.et_notes, "field 'etNotes'", TextInputEditText.class);
    viewEtNotes = view;
    viewEtNotesTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the whole current text, not just the changed part, so onNotesChanged runs on every
        // edit, including text set from code.
        target.onNotesChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtNotesTextWatcher);
  }

  @Override
  public void unbind() {
    PupilProfileParentsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvParents = null;
    target.notesLabel = null;
    target.notesCard = null;
    target.blockingCallerCard = null;
    target.etNotes = null;
    target.blockingCallerState = null;

    viewBlockingCallerBtn.setOnClickListener(null);
    viewBlockingCallerBtn = null;

    ((TextView) viewEtNotes).removeTextChangedListener(viewEtNotesTextWatcher);
    viewEtNotesTextWatcher = null;
    viewEtNotes = null;
  }
}
