/*
 * Fills the title, hint and close-icon fields of a BlockerActivity and wires the skip button and
 * the close icon to the same onSkipClicked handler. unbind clears the fields, detaches both click
 * listeners and throws if run twice.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.blocker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views and click handlers of BlockerActivity; unbinding twice throws.
 */
public final class BlockerActivity_ViewBinding implements Unbinder {
  private BlockerActivity target;

  /**
   * Stored only for unbind; the activity has no field for the skip button.
   */
  private View viewBtSkip;

  private View viewIvClose;

  public BlockerActivity_ViewBinding(BlockerActivity target) {
    // Searches the whole window's decor view, so call it only once the activity's layout is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public BlockerActivity_ViewBinding(final BlockerActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'", TextView.class);
    target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title_2, "field 'tvTitle2'", TextView.class);
    target.tvTitle3 = Utils.findRequiredViewAsType(source, R.id.tv_title_3, "field 'tvTitle3'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_skip, "method 'onSkipClicked'");
    viewBtSkip = view;
    // The debouncing listener drops a click that arrives before the re-enable posted after an
    // earlier click, so a quick double tap calls onSkipClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onSkipClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // Closing with the icon takes the same path as skipping.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BlockerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.tvTitle3 = null;
    target.tvHint = null;
    target.ivClose = null;

    viewBtSkip.setOnClickListener(null);
    viewBtSkip = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
