/*
 * Makes the four sort options of SortFoxDriveBottomSheetDialog clickable: name ascending and
 * descending, and last edited ascending and descending. Every option's listener calls the same
 * onSortClick(View) with the tapped view group, so the dialog learns which option was chosen from
 * that view. The dialog gets no fields; the four views are kept here only so unbind() can detach
 * the listeners once.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class SortFoxDriveBottomSheetDialog_ViewBinding implements Unbinder {
  private SortFoxDriveBottomSheetDialog target;

  private View vgNameAscendingView;

  private View vgNameDescendingView;

  private View vgLastEditedAscendingView;

  private View vgLastEditedDescendingView;

  public SortFoxDriveBottomSheetDialog_ViewBinding(SortFoxDriveBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.vg_name_ascending, "method 'onSortClick'");
    vgNameAscendingView = view;
    // Each debounced listener drops a second tap that arrives before it re-enables itself, so a
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_name_descending, "method 'onSortClick'");
    vgNameDescendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_last_edited_ascending, "method 'onSortClick'");
    vgLastEditedAscendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vg_last_edited_descending, "method 'onSortClick'");
    vgLastEditedDescendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind() throws here because the first one left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    vgNameAscendingView.setOnClickListener(null);
    vgNameAscendingView = null;
    vgNameDescendingView.setOnClickListener(null);
    vgNameDescendingView = null;
    vgLastEditedAscendingView.setOnClickListener(null);
    vgLastEditedAscendingView = null;
    vgLastEditedDescendingView.setOnClickListener(null);
    vgLastEditedDescendingView = null;
  }
}
