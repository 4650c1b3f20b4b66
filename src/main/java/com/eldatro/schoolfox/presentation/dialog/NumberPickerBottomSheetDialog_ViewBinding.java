/*
 * Connects NumberPickerBottomSheetDialog to its layout. The number picker is stored in a field,
 * and the save and clear buttons get debounced listeners that call onSaveClicked() and
 * onClearClicked(). The button views are held privately because the dialog has no fields for them,
 * which lets unbind() null the picker field and then detach both listeners.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class NumberPickerBottomSheetDialog_ViewBinding implements Unbinder {
  private NumberPickerBottomSheetDialog target;

  private View btnSaveView;

  private View btnClearView;

  public NumberPickerBottomSheetDialog_ViewBinding(NumberPickerBottomSheetDialog target,
      View source) {
    this.target = target;

    View view;
    target.npNumberPicker = Utils.findRequiredViewAsType(source, R.id.np_number_picker, "field 'npNumberPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // A missing btn_clear makes the constructor throw after the save listener has already been
    // set.
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onClearClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NumberPickerBottomSheetDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.npNumberPicker = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
  }
}
