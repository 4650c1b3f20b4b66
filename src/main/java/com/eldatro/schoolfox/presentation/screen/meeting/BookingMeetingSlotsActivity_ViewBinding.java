/*
 * Wires BookingMeetingSlotsActivity to its layout and assigns ten looked-up views to the
 * activity's fields. Three of those views also get click handlers that forward to onFilterClicked,
 * onNextClicked and onBackClicked. The clickable views are kept in private fields so that unbind,
 * after nulling the activity's fields, can detach their listeners. Binding happens once in the
 * constructor, and unbind may run once.
 */
package com.eldatro.schoolfox.presentation.screen.meeting;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class BookingMeetingSlotsActivity_ViewBinding implements Unbinder {
  private BookingMeetingSlotsActivity target;

  /**
   * Each of these three fields keeps one clickable view so unbind can reach it again to remove its
   * listener. They are set only in the two-argument constructor.
   */
  private View view7f0904ae;

  private View view7f090269;

  private View view7f090236;

  public BookingMeetingSlotsActivity_ViewBinding(BookingMeetingSlotsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the anonymous listeners below capture it and call into it on each
   * click.
   */
  public BookingMeetingSlotsActivity_ViewBinding(final BookingMeetingSlotsActivity target,
      View source) {
    this.target = target;

    View view;
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", ConstraintLayout.class);
    target.flProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress_layout, "field 'flProgress'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tb_toolbar, "field 'toolbar'", Toolbar.class);
    target.rvMeetingSlots = Utils.findRequiredViewAsType(source, R.id.rv_meeting_slots, "field 'rvMeetingSlots'", RecyclerView.class);
    // divider is bound as a plain View with no cast, so a view of any type with that id is
    // accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The view is fetched untyped first, so the same instance can be cast into the field and also
    // receive the listener. The description string appears in the exception if the id is missing
    // or the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onFilterClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view7f0904ae = view;
    // DebouncingOnClickListener filters rapid repeated taps before doClick forwards to the
    // activity. The clicked view argument p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onNextClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view7f090269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBackClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.vgEmptyView = Utils.findRequiredViewAsType(source, R.id.vg_empty_view, "field 'vgEmptyView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BookingMeetingSlotsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.flProgress = null;
    target.toolbar = null;
    target.rvMeetingSlots = null;
    target.divider = null;
    target.tvDate = null;
    target.tvFilter = null;
    target.ivNext = null;
    target.ivBack = null;
    target.vgEmptyView = null;

    // Detaching each listener drops the anonymous class's captured reference to the activity.
    // Nulling the field afterwards stops this binding from holding the view.
    view7f0904ae.setOnClickListener(null);
    view7f0904ae = null;
    view7f090269.setOnClickListener(null);
    view7f090269 = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
  }
}
