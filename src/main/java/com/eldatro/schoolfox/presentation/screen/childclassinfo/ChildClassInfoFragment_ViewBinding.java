/*
 * Binds nine views of the child class info screen to the fragment's fields from a given root view,
 * and clears them on unbind. The constructor must run after the layout holding all nine ids
 * exists, since each lookup is required. unbind may be called once per binding, and after it all
 * nine fields stay null until a new binding is made.
 */
package com.eldatro.schoolfox.presentation.screen.childclassinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

public final class ChildClassInfoFragment_ViewBinding implements Unbinder {
    private ChildClassInfoFragment target;

    public ChildClassInfoFragment_ViewBinding(ChildClassInfoFragment target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from source or the view there is not of
        // the given class. One absent view therefore stops the whole binding and leaves the
        // fragment with only the earlier fields filled.
        target.svScrollClassInfo = Utils.findRequiredViewAsType(source, R.id.sv_scroll_class_info, "field 'svScrollClassInfo'", ScrollView.class);
        target.tvClassLabel = Utils.findRequiredViewAsType(source, R.id.tv_child_class_label, "field 'tvClassLabel'", AppCompatTextView.class);
        target.cvClassCard = Utils.findRequiredViewAsType(source, R.id.cv_child_class_card, "field 'cvClassCard'", CardView.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvClassName = Utils.findRequiredViewAsType(source, R.id.tv_child_class_name, "field 'tvClassName'", AppCompatTextView.class);
        target.tvChildLabel = Utils.findRequiredViewAsType(source, R.id.tv_child_label, "field 'tvChildLabel'", AppCompatTextView.class);
        target.cvTeacherCard = Utils.findRequiredViewAsType(source, R.id.cv_child_teacher_card, "field 'cvTeacherCard'", CardView.class);
        // The teacher list is looked up as the app's ExpandableHeightListView, so the layout must
        // place a view of that class or a subclass at this id; a plain ListView fails the lookup.
        target.lvTeachersList = Utils.findRequiredViewAsType(source, R.id.lv_teachers_list, "field 'lvTeachersList'", ExpandableHeightListView.class);
        target.srlRefreshClassInfo = Utils.findRequiredViewAsType(source, R.id.srl_refresh_class_info, "field 'srlRefreshClassInfo'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ChildClassInfoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the fragment release its views when its layout goes away while
        // the fragment itself remains. The fragment must not touch these fields afterwards.
        target.svScrollClassInfo = null;
        target.tvClassLabel = null;
        target.cvClassCard = null;
        target.ivLogo = null;
        target.tvClassName = null;
        target.tvChildLabel = null;
        target.cvTeacherCard = null;
        target.lvTeachersList = null;
        target.srlRefreshClassInfo = null;
    }
}
