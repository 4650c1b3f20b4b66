/*
 * Binds the rename, edit and delete entries of ActionFoxDriveBottomSheetDialog to its layout.
 * Rename and edit are stored as fields together with their divider views, while delete is only
 * wired for clicks. All three click listeners pass the clicked view to the single onClick(View),
 * so the handler receives the view that was tapped. The three views are also kept here, so
 * unbind() can detach their listeners after clearing the dialog's fields.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class ActionFoxDriveBottomSheetDialog_ViewBinding implements Unbinder {
  private ActionFoxDriveBottomSheetDialog target;

  /**
   * These views are kept privately because delete has no field on the dialog and the dialog's
   * fields are nulled first in unbind(), yet the listeners still have to be removed.
   */
  private View tvRenameView;

  private View tvEditView;

  private View tvDeleteView;

  public ActionFoxDriveBottomSheetDialog_ViewBinding(ActionFoxDriveBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_rename, "field 'tvRename' and method 'onClick'");
    target.tvRename = Utils.castView(view, R.id.tv_rename, "field 'tvRename'", TextView.class);
    tvRenameView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the main
    // thread, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewRenameDivider = Utils.findRequiredView(source, R.id.view_rename_divider, "field 'viewRenameDivider'");
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewEditDivider = Utils.findRequiredView(source, R.id.view_edit_divider, "field 'viewEditDivider'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActionFoxDriveBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRename = null;
    target.viewRenameDivider = null;
    target.tvEdit = null;
    target.viewEditDivider = null;

    tvRenameView.setOnClickListener(null);
    tvRenameView = null;
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
  }
}
