/*
 * Wires three photo entries of EditPhotoBottomSheetDialog. Taking a class photo and picking from
 * the gallery both call onClick(View) with the tapped view, while deleting calls the parameterless
 * onDeleteClick(). Only listeners are installed, so the three views are kept here for unbind(),
 * which may run once.
 */
package com.eldatro.schoolfox.presentation.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class EditPhotoBottomSheetDialog_ViewBinding implements Unbinder {
  private EditPhotoBottomSheetDialog target;

  private View tvTakeClassPhotoView;

  private View tvGalleryPhotoView;

  private View tvDeletePhotoView;

  public EditPhotoBottomSheetDialog_ViewBinding(EditPhotoBottomSheetDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_take_class_photo, "method 'onClick'");
    tvTakeClassPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gallery_photo, "method 'onClick'");
    tvGalleryPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_photo, "method 'onDeleteClick'");
    tvDeletePhotoView = view;
    // The delete listener ignores the clicked view because onDeleteClick() takes no argument. It
    // is still debounced, so repeated taps that arrive before it re-enables are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener matters because the listeners hold the dialog through the
    // constructor's parameter even after target is nulled.
    tvTakeClassPhotoView.setOnClickListener(null);
    tvTakeClassPhotoView = null;
    tvGalleryPhotoView.setOnClickListener(null);
    tvGalleryPhotoView = null;
    tvDeletePhotoView.setOnClickListener(null);
    tvDeletePhotoView = null;
  }
}
