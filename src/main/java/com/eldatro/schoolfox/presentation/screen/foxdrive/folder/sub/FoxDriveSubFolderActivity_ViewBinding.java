/*
 * Fills the sub-folder activity's view fields from its layout and routes clicks on the
 * sorting-order row to onSortingOrderClick. The fields cover the root, block overlay, toolbars,
 * hint area, folder info, sorting controls, access icon, refresh layout, item list, add buttons
 * and blur view. The constructor must run after the content view is set, because any missing or
 * mistyped id makes it throw. unbind nulls every field, then detaches the click listener. A second
 * call throws.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.sub;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;

public final class FoxDriveSubFolderActivity_ViewBinding implements Unbinder {
  private FoxDriveSubFolderActivity target;

  /**
   * Held separately from target.llSortingOrder because unbind clears that field before it removes
   * the listener.
   */
  private View llSortingOrderView;

  public FoxDriveSubFolderActivity_ViewBinding(FoxDriveSubFolderActivity target) {
    // Searches the window's decor view, so this form is valid only once setContentView has
    // inflated a layout containing every id below.
    this(target, target.getWindow().getDecorView());
  }

  public FoxDriveSubFolderActivity_ViewBinding(final FoxDriveSubFolderActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent or the view's class does not match.
    // The quoted text names the field in the message.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.flBlock = Utils.findRequiredViewAsType(source, R.id.fl_block_layout, "field 'flBlock'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvHintMessage = Utils.findRequiredViewAsType(source, R.id.tv_hint_message, "field 'tvHintMessage'", TextView.class);
    target.ivHintArrow = Utils.findRequiredViewAsType(source, R.id.iv_hint_arrow, "field 'ivHintArrow'", ImageView.class);
    target.ivHintIcon = Utils.findRequiredViewAsType(source, R.id.iv_hint_icon, "field 'ivHintIcon'", ImageView.class);
    target.tvFolderInfo = Utils.findRequiredViewAsType(source, R.id.tv_folder_info, "field 'tvFolderInfo'", TextView.class);
    target.tvSortingOrder = Utils.findRequiredViewAsType(source, R.id.tv_sorting_order_text, "field 'tvSortingOrder'", TextView.class);
    target.ivSortingOrder = Utils.findRequiredViewAsType(source, R.id.iv_sorting_order_icon, "field 'ivSortingOrder'", ImageView.class);
    target.ivAccess = Utils.findRequiredViewAsType(source, R.id.iv_access, "field 'ivAccess'", ImageView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_items, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.clHint = Utils.findRequiredViewAsType(source, R.id.cl_fox_drive_hint, "field 'clHint'", ConstraintLayout.class);
    // The row is fetched once and used both as a field and as the click source. The description
    // names both uses, so a failure reports which binding broke.
    view = Utils.findRequiredView(source, R.id.ll_sorting_order, "field 'llSortingOrder' and method 'onSortingOrderClick'");
    // castView checks that the view already found is a LinearLayout and throws with the field name
    // if it is not.
    target.llSortingOrder = Utils.castView(view, R.id.ll_sorting_order, "field 'llSortingOrder'", LinearLayout.class);
    llSortingOrderView = view;
    // The debouncing listener drops rapid repeat clicks, so the sort handler is not triggered
    // twice by one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortingOrderClick();
      }
    });
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
    target.fabAddMenu = Utils.findRequiredViewAsType(source, R.id.fab_add_menu, "field 'fabAddMenu'", FloatingActionButton.class);
    // Bound as a plain View with no class check, so any view type with this id is accepted.
    target.viewBlur = Utils.findRequiredView(source, R.id.view_blur, "field 'viewBlur'");
    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'mainToolbar'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before this.target is nulled, so the fields below can still be cleared
    // through it.
    FoxDriveSubFolderActivity target = this.target;
    // Guards against a double unbind. The second call throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.flBlock = null;
    target.toolbar = null;
    target.tvHintMessage = null;
    target.ivHintArrow = null;
    target.ivHintIcon = null;
    target.tvFolderInfo = null;
    target.tvSortingOrder = null;
    target.ivSortingOrder = null;
    target.ivAccess = null;
    target.srlRefresh = null;
    target.rvItems = null;
    target.clHint = null;
    target.llSortingOrder = null;
    target.fabAdd = null;
    target.fabAddMenu = null;
    target.viewBlur = null;
    target.mainToolbar = null;

    // Uses the stored view because target.llSortingOrder was already set to null above.
    llSortingOrderView.setOnClickListener(null);
    llSortingOrderView = null;
  }
}
