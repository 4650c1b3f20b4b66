/*
 * The constructor finds six views of a drive item row by id and expected type and stores them in
 * the holder. A missing or mistyped view makes findRequiredViewAsType throw, and the fields after
 * it stay unset. unbind drops the target and nulls all six fields.
 */
package com.eldatro.schoolfox.presentation.adapter.foxdrive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of FoxDriveItemsAdapter.FoxDriveItemViewHolder; unbinding twice throws.
 */
public final class FoxDriveItemsAdapter$FoxDriveItemViewHolder_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as cleared.
   */
  private FoxDriveItemsAdapter.FoxDriveItemViewHolder target;

  public FoxDriveItemsAdapter$FoxDriveItemViewHolder_ViewBinding(final FoxDriveItemsAdapter.FoxDriveItemViewHolder target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message if the lookup fails.
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.iv_save, "field 'ivSave'", ImageView.class);
  }

  @Override
  public void unbind() {
    FoxDriveItemsAdapter.FoxDriveItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call fails the null check above.
    this.target = null;

    target.ivPreview = null;
    target.tvName = null;
    target.tvAuthor = null;
    target.tvDate = null;
    target.ivMore = null;
    target.ivSave = null;
  }
}
