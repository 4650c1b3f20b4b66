/*
 * Binds the edit-link fragment's toolbar and three text fields from a caller-supplied root view.
 * It forwards each edit of the name and URL fields to onNameChange and onLinkChange. The
 * description field gets no watcher, so its edits reach the fragment only when the fragment reads
 * the field itself. unbind clears the fields and removes both watchers, and may be called only
 * once.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.link.tab.edit;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class EditLinkFoxDriveFragment_ViewBinding implements Unbinder {
  private EditLinkFoxDriveFragment target;

  private View etNameView;

  /**
   * Kept alongside etNameView so unbind can remove exactly this watcher instance. A new instance
   * would not match the registered one.
   */
  private TextWatcher etNameTextWatcher;

  private View etUrlView;

  private TextWatcher etUrlTextWatcher;

  public EditLinkFoxDriveFragment_ViewBinding(final EditLinkFoxDriveFragment target,
      View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameChange'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    // Only afterTextChanged forwards anything. The other two callbacks are empty, so the fragment
    // receives the finished text once per edit.
    etNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam passes the Editable on as a CharSequence. Editable implements CharSequence, so
        // this cast succeeds for every edit.
        target.onNameChange(Utils.castParam(p0, "afterTextChanged", 0, "onNameChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(etNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_url, "field 'etUrl' and method 'onLinkChange'");
    target.etUrl = Utils.castView(view, R.id.et_url, "field 'etUrl'", EditText.class);
    etUrlView = view;
    etUrlTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Same pattern as the name field, but routed to onLinkChange for the URL text.
        target.onLinkChange(Utils.castParam(p0, "afterTextChanged", 0, "onLinkChange", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(etUrlTextWatcher);
    // Bound without a listener, unlike the two fields above.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
  }

  @Override
  public void unbind() {
    EditLinkFoxDriveFragment target = this.target;
    // A second unbind throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first. The watchers are then removed through the views stored in this
    // binding, since target.etName and target.etUrl are already null by then.
    target.toolbar = null;
    target.etName = null;
    target.etUrl = null;
    target.etDescription = null;

    ((TextView) etNameView).removeTextChangedListener(etNameTextWatcher);
    etNameTextWatcher = null;
    etNameView = null;

    ((TextView) etUrlView).removeTextChangedListener(etUrlTextWatcher);
    etUrlTextWatcher = null;
    etUrlView = null;
  }
}
