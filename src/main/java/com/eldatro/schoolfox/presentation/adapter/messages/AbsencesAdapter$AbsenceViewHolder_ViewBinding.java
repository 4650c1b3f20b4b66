/*
 * Binds the six text views of an absence message row to the view holder's fields by id and clears
 * them on unbind, following the ButterKnife Unbinder contract. Each lookup throws if its id is
 * missing from the row or is not a TextView, so a layout change fails when the holder is created.
 * Unbinding drops the target first and then nulls every field, and a second call throws.
 */
package com.eldatro.schoolfox.presentation.adapter.messages;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public final class AbsencesAdapter$AbsenceViewHolder_ViewBinding implements Unbinder {
    private AbsencesAdapter.AbsenceViewHolder target;

    public AbsencesAdapter$AbsenceViewHolder_ViewBinding(AbsencesAdapter.AbsenceViewHolder target, View source) {
        this.target = target;
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
        target.tvUntil = Utils.findRequiredViewAsType(source, R.id.tv_until, "field 'tvUntil'", TextView.class);
        target.tvAllDay = Utils.findRequiredViewAsType(source, R.id.tv_all_day, "field 'tvAllDay'", TextView.class);
        target.tvReportedBy = Utils.findRequiredViewAsType(source, R.id.tv_reported_by, "field 'tvReportedBy'", TextView.class);
        target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    }

    @Override
    public void unbind() {
        AbsencesAdapter.AbsenceViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.tvAuthor = null;
        target.tvFrom = null;
        target.tvUntil = null;
        target.tvAllDay = null;
        target.tvReportedBy = null;
        target.tvReason = null;
    }
}
