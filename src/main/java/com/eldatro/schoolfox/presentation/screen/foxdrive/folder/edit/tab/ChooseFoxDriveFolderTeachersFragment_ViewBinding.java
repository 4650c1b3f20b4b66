/*
 * Connects the teachers tab of the folder participant chooser to its layout. It binds the
 * participant list and radio buttons for full and read-only access, each with a debounced click
 * listener that forwards to the fragment. The select-all label only gets a click listener, with no
 * fragment field, unlike the pupils tab. unbind nulls the three fields and detaches the three
 * listeners.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.eldatro.schoolfox.R;

public final class ChooseFoxDriveFolderTeachersFragment_ViewBinding implements Unbinder {
  private ChooseFoxDriveFolderTeachersFragment target;

  private View fullAccessView;

  private View readOnlyView;

  /**
   * This is the only reference to the select-all view, and unbind needs it to remove that
   * listener.
   */
  private View selectAllView;

  public ChooseFoxDriveFolderTeachersFragment_ViewBinding(
      final ChooseFoxDriveFolderTeachersFragment target, View source) {
    this.target = target;

    View view;
    target.rvParticipants = Utils.findRequiredViewAsType(source, R.id.rv_participants, "field 'rvParticipants'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rb_full_access, "field 'rbFullAccess' and method 'onFullAccessClicked'");
    target.rbFullAccess = Utils.castView(view, R.id.rb_full_access, "field 'rbFullAccess'", MaterialRadioButton.class);
    fullAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullAccessClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_read_only, "field 'rbReadOnlyAccess' and method 'onReadOnlyClicked'");
    target.rbReadOnlyAccess = Utils.castView(view, R.id.rb_read_only, "field 'rbReadOnlyAccess'", MaterialRadioButton.class);
    readOnlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReadOnlyClicked();
      }
    });
    // Looked up without a cast, because the fragment holds no field for this view. Any view type
    // with the id works.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onSelectAllClicked'");
    selectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAllClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChooseFoxDriveFolderTeachersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the field clears makes a repeated unbind throw at the check above.
    this.target = null;

    target.rvParticipants = null;
    target.rbFullAccess = null;
    target.rbReadOnlyAccess = null;

    // Detaching through the private references keeps working even though the fragment fields were
    // just set to null.
    fullAccessView.setOnClickListener(null);
    fullAccessView = null;
    readOnlyView.setOnClickListener(null);
    readOnlyView = null;
    selectAllView.setOnClickListener(null);
    selectAllView = null;
  }
}
