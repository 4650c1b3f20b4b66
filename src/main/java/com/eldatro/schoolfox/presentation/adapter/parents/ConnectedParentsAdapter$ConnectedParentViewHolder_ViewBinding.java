/*
 * Connects each view of one connected-parent row to its field in the row holder, and clears those
 * fields again. The constructor finds every view by id under the given source view with
 * Utils.findRequiredViewAsType and stores it in the matching field of the target holder. unbind
 * sets the same twelve fields to null and then drops the target, so it can run only once per
 * binding.
 */
package com.eldatro.schoolfox.presentation.adapter.parents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldatro.schoolfox.R;

public class ConnectedParentsAdapter$ConnectedParentViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. It becomes null after unbind, which is how a
     * repeated unbind is detected.
     */
    private ConnectedParentsAdapter.ConnectedParentViewHolder target;

    /**
     * The source must be a view whose tree has every id listed below, each with the given widget
     * type, because every lookup here is required rather than optional.
     */
    public ConnectedParentsAdapter$ConnectedParentViewHolder_ViewBinding(
            ConnectedParentsAdapter.ConnectedParentViewHolder target, View source) {
        this.target = target;
        // The quoted field description goes into the error raised when the id is missing or the
        // view has another type. It does not affect the lookup itself.
        target.tvPupilParentTitle = Utils.findRequiredViewAsType(
                source, R.id.tv_pupil_parent_title, "field 'tvPupilParentTitle'",
                AppCompatTextView.class);
        target.tvProfileRole = Utils.findRequiredViewAsType(
                source, R.id.tv_profile_role, "field 'tvProfileRole'", TextView.class);
        target.tvFirstName = Utils.findRequiredViewAsType(
                source, R.id.tv_profile_first_name, "field 'tvFirstName'", TextView.class);
        target.tvLastName = Utils.findRequiredViewAsType(
                source, R.id.tv_profile_last_name, "field 'tvLastName'", TextView.class);
        target.tvProfilePhone1 = Utils.findRequiredViewAsType(
                source, R.id.tv_profile_phone1, "field 'tvProfilePhone1'", TextView.class);
        target.ivProfilePhone1Call = Utils.findRequiredViewAsType(
                source, R.id.iv_profile_phone1_call, "field 'ivProfilePhone1Call'",
                ImageView.class);
        target.tvProfilePhone2 = Utils.findRequiredViewAsType(
                source, R.id.tv_profile_phone2, "field 'tvProfilePhone2'", TextView.class);
        target.ivProfilePhone2Call = Utils.findRequiredViewAsType(
                source, R.id.iv_profile_phone2_call, "field 'ivProfilePhone2Call'",
                ImageView.class);
        target.tvQuietHours = Utils.findRequiredViewAsType(
                source, R.id.tv_quiet_hours, "field 'tvQuietHours'", TextView.class);
        target.groupQuietHours = Utils.findRequiredViewAsType(
                source, R.id.group_quiet_hours, "field 'groupQuietHours'",
                Group.class);
        target.ivQuietHoursIcon = Utils.findRequiredViewAsType(
                source, R.id.iv_quiet_hours_icon, "field 'ivQuietHoursIcon'",
                ImageView.class);
        target.clPhones = Utils.findRequiredViewAsType(
                source, R.id.cl_phones, "field 'clPhones'",
                ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the null check and the clearing below work on one reference.
        ConnectedParentsAdapter.ConnectedParentViewHolder target = this.target;
        // A second unbind gets here because the target was already nulled, so it fails loudly
        // instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvPupilParentTitle = null;
        target.tvProfileRole = null;
        target.tvFirstName = null;
        target.tvLastName = null;
        target.tvProfilePhone1 = null;
        target.ivProfilePhone1Call = null;
        target.tvProfilePhone2 = null;
        target.ivProfilePhone2Call = null;
        target.tvQuietHours = null;
        target.groupQuietHours = null;
        target.ivQuietHoursIcon = null;
        target.clPhones = null;

        // The target is dropped after its fields are cleared, so later unbind calls hit the check
        // above.
        this.target = null;
    }
}
