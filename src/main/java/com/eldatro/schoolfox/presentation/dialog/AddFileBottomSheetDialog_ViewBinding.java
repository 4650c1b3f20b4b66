/*
 * Attaches click handling to the take-photo, image and document entries of
 * AddFileBottomSheetDialog, and all three pass the tapped view to the dialog's onClick(View). No
 * dialog fields are set, so unbind() only removes the listeners from the views kept here.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class AddFileBottomSheetDialog_ViewBinding implements Unbinder {
  private AddFileBottomSheetDialog target;

  private View tvTakePhotoView;

  private View tvImageView;

  private View tvDocumentView;

  public AddFileBottomSheetDialog_ViewBinding(AddFileBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onClick'");
    tvTakePhotoView = view;
    // The anonymous listeners capture the constructor's target parameter, not the field. They
    // would therefore keep calling the dialog after unbind() nulls the field, unless they are
    // removed as unbind() does below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image, "method 'onClick'");
    tvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_document, "method 'onClick'");
    tvDocumentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvTakePhotoView.setOnClickListener(null);
    tvTakePhotoView = null;
    tvImageView.setOnClickListener(null);
    tvImageView = null;
    tvDocumentView.setOnClickListener(null);
    tvDocumentView = null;
  }
}
