/*
 * Binds the folder content editing fragment: its toolbar, share-with group, name field,
 * shared-count text and an edit-participants button. Name edits reach the fragment through a
 * TextWatcher whose onTextChanged forwards the text to onFolderNameChanged. The button click goes
 * through a debounced listener. unbind nulls the four fields, removes the watcher from the same
 * view it was added to, and detaches the click listener.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

public final class EditContentFoxDriveFolderFragment_ViewBinding implements Unbinder {
  private EditContentFoxDriveFolderFragment target;

  /**
   * Holds the name field separately so unbind can remove the watcher after target.etName is
   * nulled.
   */
  private View etNameView;

  /**
   * The same watcher instance must be passed to removeTextChangedListener; a new instance would
   * not match, and the old one would stay attached.
   */
  private TextWatcher nameTextWatcher;

  private View sharedEditView;

  public EditContentFoxDriveFolderFragment_ViewBinding(
      final EditContentFoxDriveFolderFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
    target.gpShareWith = Utils.findRequiredViewAsType(source, R.id.group_share_with, "field 'gpShareWith'", Group.class);
    view = Utils.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onFolderNameChanged'");
    target.etName = Utils.castView(view, R.id.et_name, "field 'etName'", EditText.class);
    etNameView = view;
    // Only onTextChanged forwards; the before and after callbacks are empty.
    nameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // p0 is the whole current text, not just the change. Typing "b" after "a" passes "ab", and
        // the fragment gets the full name on each edit.
        target.onFolderNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(nameTextWatcher);
    target.tvSharedCount = Utils.findRequiredViewAsType(source, R.id.tv_shared_count, "field 'tvSharedCount'", TextView.class);
    // The button has no fragment field, so only the retained view reaches it at unbind time.
    view = Utils.findRequiredView(source, R.id.btn_shared_edit, "method 'onEditParticipantsClicked'");
    sharedEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditParticipantsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditContentFoxDriveFolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.gpShareWith = null;
    target.etName = null;
    target.tvSharedCount = null;

    ((TextView) etNameView).removeTextChangedListener(nameTextWatcher);
    // The watcher is cleared only after its removal, since nulling it first would remove nothing
    // and leave it attached.
    nameTextWatcher = null;
    etNameView = null;
    sharedEditView.setOnClickListener(null);
    sharedEditView = null;
  }
}
