/*
 * Binds EditMessageNoteFragment to its inflated view and puts seven views into the fragment's
 * fields. The notes field reports each text change to onNotesTextChanged, two checkboxes report
 * their checked state, and the resend button reports clicks to onResendMessageClicked. The text
 * watcher is kept in its own field because removing a watcher needs the same instance that was
 * added. unbind nulls the fragment's fields first, then detaches every listener and drops the
 * stored views.
 */
package com.eldatro.schoolfox.presentation.screen.message;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public class EditMessageNoteFragment_ViewBinding implements Unbinder {
  private EditMessageNoteFragment target;

  private View view7f09030e;

  /**
   * Held so unbind can pass this exact watcher to removeTextChangedListener. A newly created
   * instance would not match, and the original would stay attached.
   */
  private TextWatcher view7f09030eTextWatcher;

  private View view7f0900db;

  private View view7f0900e4;

  private View view7f090314;

  public EditMessageNoteFragment_ViewBinding(final EditMessageNoteFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.notes, "field 'etNotes' and method 'onNotesTextChanged'");
    target.etNotes = Utils.castView(view, R.id.notes, "field 'etNotes'", EditText.class);
    view7f09030e = view;
    // Only onTextChanged forwards, passing the full current text p0. The start, before and count
    // values are discarded, and the other two callbacks do nothing.
    view7f09030eTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNotesTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f09030eTextWatcher);
    view = Utils.findRequiredView(source, R.id.cb_answers_allowed, "field 'cbAnswersEnabled' and method 'onAnswersCheckChanged'");
    target.cbAnswersEnabled = Utils.castView(view, R.id.cb_answers_allowed, "field 'cbAnswersEnabled'", CheckBox.class);
    view7f0900db = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onAnswersCheckChanged(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_signature_allowed, "field 'cbSignatureEnabled' and method 'onSignatureCheckChanged'");
    target.cbSignatureEnabled = Utils.castView(view, R.id.cb_signature_allowed, "field 'cbSignatureEnabled'", CheckBox.class);
    view7f0900e4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSignatureCheckChanged(p1);
      }
    });
    // cbPrivateMode gets no listener here, so this binding does not report its state changes to
    // the fragment.
    target.cbPrivateMode = Utils.findRequiredViewAsType(source, R.id.cb_private_mode, "field 'cbPrivateMode'", CheckBox.class);
    // The button with id notify_recipients_btn fills the field btnResend. Its debouncing listener
    // filters rapid repeated taps before calling onResendMessageClicked.
    view = Utils.findRequiredView(source, R.id.notify_recipients_btn, "field 'btnResend' and method 'onResendMessageClicked'");
    target.btnResend = Utils.castView(view, R.id.notify_recipients_btn, "field 'btnResend'", Button.class);
    view7f090314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendMessageClicked();
      }
    });
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'flProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EditMessageNoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etNotes = null;
    target.cbAnswersEnabled = null;
    target.cbSignatureEnabled = null;
    target.cbPrivateMode = null;
    target.btnResend = null;
    target.flProgress = null;

    ((TextView) view7f09030e).removeTextChangedListener(view7f09030eTextWatcher);
    // The watcher field is cleared only after it has been used to remove the watcher above.
    // Clearing it first would lose the instance that the removal needs.
    view7f09030eTextWatcher = null;
    view7f09030e = null;
    ((CompoundButton) view7f0900db).setOnCheckedChangeListener(null);
    view7f0900db = null;
    ((CompoundButton) view7f0900e4).setOnCheckedChangeListener(null);
    view7f0900e4 = null;
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
  }
}
