/*
 * Binds six views of the timetable type chooser from a given root view into the fragment's fields
 * and sets them back to null in unbind(). The fragment is held only between construction and the
 * first unbind(). After that, the fields read null and a further unbind() throws.
 */
package com.eldatro.schoolfox.presentation.screen.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;

/**
 * Binds the views of ChooseTimetableTypeFragment; unbinding twice throws.
 */
public final class ChooseTimetableTypeFragment_ViewBinding implements Unbinder {
  private ChooseTimetableTypeFragment target;

  public ChooseTimetableTypeFragment_ViewBinding(final ChooseTimetableTypeFragment target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvChooseBetweenTimetables = Utils.findRequiredViewAsType(source, R.id.tv_choose_between_timetables, "field 'tvChooseBetweenTimetables'", TextView.class);
    target.cvTimetableType = Utils.findRequiredViewAsType(source, R.id.cv_timetable_type, "field 'cvTimetableType'", CardView.class);
    target.rvChooseTimetableType = Utils.findRequiredViewAsType(source, R.id.rv_choose_timetable_type, "field 'rvChooseTimetableType'", RecyclerView.class);
    // The id srl_refresh_classes is looked up only under this source view, so it resolves within
    // whatever layout this fragment passes in.
    target.srlRefreshClasses = Utils.findRequiredViewAsType(source, R.id.srl_refresh_classes, "field 'srlRefreshClasses'", SwipeRefreshLayout.class);
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.iv_action_back, "field 'ivActionBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChooseTimetableTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the fragment's views be released once its view hierarchy is gone,
    // even while the fragment object itself lives on.
    target.llRoot = null;
    target.tvChooseBetweenTimetables = null;
    target.cvTimetableType = null;
    target.rvChooseTimetableType = null;
    target.srlRefreshClasses = null;
    target.ivActionBack = null;
  }
}
