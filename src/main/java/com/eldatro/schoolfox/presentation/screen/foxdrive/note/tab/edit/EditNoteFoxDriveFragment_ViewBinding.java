/*
 * Binds the toolbar and the two text fields of the note editor, and forwards every finished edit
 * of the name or content field to the fragment's onNameChange or onContentChange. The views and
 * watchers are kept in fields so that unbind can detach exactly those watchers after clearing the
 * fragment's fields.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.note.tab.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Binds the views and click handlers of EditNoteFoxDriveFragment; unbinding twice throws.
 */
public final class EditNoteFoxDriveFragment_ViewBinding implements Unbinder {
  private EditNoteFoxDriveFragment target;

  /**
   * Kept here because unbind clears the fragment's etName field before it removes the watcher from
   * this view.
   */
  private View viewEtName;

  private TextWatcher viewEtNameTextWatcher;

  private View viewEtContent;

  private TextWatcher viewEtContentTextWatcher;

  public EditNoteFoxDriveFragment_ViewBinding(final EditNoteFoxDriveFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    // Looked up as a plain view first, so the same reference serves both the field cast and the
    // watcher registration.
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameChange'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    viewEtName = view;
    viewEtNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Only afterTextChanged forwards and the other two callbacks are empty, so the fragment sees
      // each change once, with the whole current text.
      @Override
      public void afterTextChanged(Editable p0) {
        target.onNameChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_content, "field 'etContent' and method 'onContentChange'");
    target.etContent = Utils.castView(view, R.id.et_content, "field 'etContent'", EditText.class);
    viewEtContent = view;
    viewEtContentTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onContentChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtContentTextWatcher);
  }

  @Override
  public void unbind() {
    EditNoteFoxDriveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the watchers below stops later text changes from reaching a fragment whose view
    // fields are already null.
    target.toolbar = null;
    target.etName = null;
    target.etContent = null;

    ((TextView) viewEtName).removeTextChangedListener(viewEtNameTextWatcher);
    viewEtNameTextWatcher = null;
    viewEtName = null;

    ((TextView) viewEtContent).removeTextChangedListener(viewEtContentTextWatcher);
    viewEtContentTextWatcher = null;
    viewEtContent = null;
  }
}
