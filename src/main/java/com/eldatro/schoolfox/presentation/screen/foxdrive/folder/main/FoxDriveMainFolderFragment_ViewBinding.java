/*
 * Attaches a click listener to the fragment's sorting-order row that calls onSortingOrderClick,
 * and removes it in unbind. The caller passes the fragment's inflated root as source, and unbind
 * may run only once.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class FoxDriveMainFolderFragment_ViewBinding implements Unbinder {
  private FoxDriveMainFolderFragment target;

  /**
   * Kept so unbind can detach the listener from the same view without looking it up again.
   */
  private View llSortingOrderView;

  public FoxDriveMainFolderFragment_ViewBinding(final FoxDriveMainFolderFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_sorting_order, "method 'onSortingOrderClick'");
    llSortingOrderView = view;
    // The debouncing listener suppresses near-simultaneous repeat clicks, so one burst of taps
    // reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortingOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    llSortingOrderView.setOnClickListener(null);
    llSortingOrderView = null;
  }
}
