/*
 * Binds RenameFileBottomSheetDialog's text field and save button. Text edits reach the dialog
 * through onTextChange(CharSequence), and save taps reach it through a debounced onSaveClick().
 * The watcher instance and both views are kept here because unbind() must detach exactly the
 * listeners it added, after nulling the dialog's etText and btnSave fields.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class RenameFileBottomSheetDialog_ViewBinding implements Unbinder {
  private RenameFileBottomSheetDialog target;

  private View etTextView;

  private TextWatcher etTextWatcher;

  private View btnSaveView;

  public RenameFileBottomSheetDialog_ViewBinding(RenameFileBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_text, "field 'etText' and method 'onTextChange'");
    target.etText = Utils.castView(view, R.id.et_text, "field 'etText'", TextView.class);
    etTextView = view;
    // Only onTextChanged forwards, and it passes the whole current text rather than just the
    // changed range given by the ignored indices. For example, typing b into "a" makes the dialog
    // see "ab".
    etTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChange(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(etTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", ImageButton.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    RenameFileBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etText = null;
    target.btnSave = null;

    ((TextView) etTextView).removeTextChangedListener(etTextWatcher);
    etTextWatcher = null;
    etTextView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
