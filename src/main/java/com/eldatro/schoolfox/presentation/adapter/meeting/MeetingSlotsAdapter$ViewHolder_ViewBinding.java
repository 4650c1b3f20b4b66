/*
 * Binds the meeting slot check box from an inflated row into its view holder and clears it again
 * on unbind, following the ButterKnife Unbinder contract.
 */
package com.eldatro.schoolfox.presentation.adapter.meeting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.presentation.view.ManualCheckBox;

public final class MeetingSlotsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MeetingSlotsAdapter.ViewHolder target;

    public MeetingSlotsAdapter$ViewHolder_ViewBinding(MeetingSlotsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Throws at bind time if the row layout lacks cb_slot or that view is not a
        // ManualCheckBox.
        target.cbSlot = Utils.findRequiredViewAsType(source, R.id.cb_slot, "field 'cbSlot'", ManualCheckBox.class);
    }

    @Override
    public void unbind() {
        MeetingSlotsAdapter.ViewHolder target = this.target;
        // A second unbind call throws rather than passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.cbSlot = null;
    }
}
