/*
 * Populates six views of a SchoolInventoryItemViewHolder from the given source view: three
 * MaterialButtons, an ImageView, a TextView and a plain View. unbind clears them and marks the
 * binding spent by nulling target.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

public final class SchoolInventoryItemViewHolder_ViewBinding implements Unbinder {
    private SchoolInventoryItemViewHolder target;

    public SchoolInventoryItemViewHolder_ViewBinding(SchoolInventoryItemViewHolder target, View source) {
        this.target = target;

        // The lookups are independent of each other, so their order is free. A missing or mistyped
        // view stops the constructor with an exception naming the field.
        target.btnAdmin = Utils.findRequiredViewAsType(source, R.id.btn_admin, "field 'btnAdmin'", MaterialButton.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.btnNews = Utils.findRequiredViewAsType(source, R.id.btn_news, "field 'btnNews'", MaterialButton.class);
        target.btnTimetable = Utils.findRequiredViewAsType(source, R.id.btn_timetable, "field 'btnTimetable'", MaterialButton.class);
        target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
        target.vColorBar = Utils.findRequiredView(source, R.id.view_color_bar, "field 'vColorBar'");
    }

    @Override
    public void unbind() {
        SchoolInventoryItemViewHolder target = this.target;
        // This is a re-entry guard: after the first call target is null, and every further unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnAdmin = null;
        target.ivAdd = null;
        target.btnNews = null;
        target.btnTimetable = null;
        target.tvSchoolName = null;
        target.vColorBar = null;
    }
}
