/*
 * Looks up the seven views of the child class info screen by id under a root view, assigns them to
 * the activity's fields, and sets those fields back to null on unbind. Each lookup throws an
 * exception naming the field if the id is missing or the view has another type. Construction must
 * come before unbind, and each may happen only once.
 */
package com.eldatro.schoolfox.presentation.screen.childclassinfo;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

public final class ChildClassInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is held only until unbind, which sets it to null so that a second unbind call can be
   * detected.
   */
  private ChildClassInfoActivity target;

  public ChildClassInfoActivity_ViewBinding(ChildClassInfoActivity target) {
    // The search starts at the window's decor view, which only contains the activity's views once
    // its layout is set, so this must run after that.
    this(target, target.getWindow().getDecorView());
  }

  public ChildClassInfoActivity_ViewBinding(ChildClassInfoActivity target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_child_class_name, "field 'tvClassName'", AppCompatTextView.class);
    target.tvChildLabel = Utils.findRequiredViewAsType(source, R.id.tv_child_label, "field 'tvChildLabel'", AppCompatTextView.class);
    target.cvTeacherCard = Utils.findRequiredViewAsType(source, R.id.cv_child_teacher_card, "field 'cvTeacherCard'", CardView.class);
    target.lvTeachersList = Utils.findRequiredViewAsType(source, R.id.lv_teachers_list, "field 'lvTeachersList'", ExpandableHeightListView.class);
    target.srlRefreshClassInfo = Utils.findRequiredViewAsType(source, R.id.srl_refresh_class_info, "field 'srlRefreshClassInfo'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MaterialToolbar.class);
  }

  @Override
  public void unbind() {
    ChildClassInfoActivity target = this.target;
    // A repeated unbind call ends up here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvClassName = null;
    target.tvChildLabel = null;
    target.cvTeacherCard = null;
    target.lvTeachersList = null;
    target.srlRefreshClassInfo = null;
    target.toolbar = null;
  }
}
