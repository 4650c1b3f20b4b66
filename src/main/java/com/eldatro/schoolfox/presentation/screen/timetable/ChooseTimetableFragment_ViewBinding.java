/*
 * Fills nine view fields of the timetable chooser fragment from a given root view and clears them
 * in unbind(). There is only the two-argument constructor, so the caller must pass the view to
 * search. The binding keeps the fragment until unbind() replaces it with null. Every lookup is
 * required and typed, so a layout without one of these ids, or with a different widget type, fails
 * at bind time rather than on first use.
 */
package com.eldatro.schoolfox.presentation.screen.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

/**
 * Binds the views of ChooseTimetableFragment; unbinding twice throws.
 */
public final class ChooseTimetableFragment_ViewBinding implements Unbinder {
  private ChooseTimetableFragment target;

  public ChooseTimetableFragment_ViewBinding(final ChooseTimetableFragment target, View source) {
    this.target = target;

    target.srlRefreshClasses = Utils.findRequiredViewAsType(source, R.id.srl_refresh_classes, "field 'srlRefreshClasses'", SwipeRefreshLayout.class);
    target.csvSearch = Utils.findRequiredViewAsType(source, R.id.csv_search, "field 'csvSearch'", CustomSearchView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.ivActionBack = Utils.findRequiredViewAsType(source, R.id.iv_action_back, "field 'ivActionBack'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.rvChooseTimetable = Utils.findRequiredViewAsType(source, R.id.rv_choose_timetable, "field 'rvChooseTimetable'", RecyclerView.class);
    // The field name and the id differ here: tvClassesOrTeachers is the view with id tv_classes. A
    // rename in either place must be made in the other as well.
    target.tvClassesOrTeachers = Utils.findRequiredViewAsType(source, R.id.tv_classes, "field 'tvClassesOrTeachers'", TextView.class);
    target.cvTimetable = Utils.findRequiredViewAsType(source, R.id.cv_timetable, "field 'cvTimetable'", CardView.class);
  }

  @Override
  public void unbind() {
    ChooseTimetableFragment target = this.target;
    // Reading target into a local and nulling the field before clearing the views means any second
    // call hits this check instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefreshClasses = null;
    target.csvSearch = null;
    target.llRoot = null;
    target.ivActionBack = null;
    target.ivSearch = null;
    target.clToolbar = null;
    target.rvChooseTimetable = null;
    target.tvClassesOrTeachers = null;
    target.cvTimetable = null;
  }
}
