/*
 * Attaches fourteen views from a message item layout to an EventMessageViewHolder: a SwipeLayout,
 * its two side FrameLayouts, and the images, text views and layouts inside. The constructor
 * resolves each view by resource ID under source and writes it straight into the holder's fields,
 * so the holder must expose those fields with compatible types. unbind reverses this by nulling
 * the same fourteen fields. It can run only once, because it clears target first.
 */
package com.eldatro.schoolfox.presentation.adapter.messages;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.eldatro.schoolfox.R;

public final class EventMessageViewHolder_ViewBinding implements Unbinder {
    private EventMessageViewHolder target;

    public EventMessageViewHolder_ViewBinding(EventMessageViewHolder target, View source) {
        this.target = target;

        // The swipe layout's ID here is sl_swipeLayout, while the usual-message binding looks up
        // sl_swipe, so the two item layouts are not interchangeable.
        target.slSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_swipeLayout, "field 'slSwipeLayout'", SwipeLayout.class);
        target.flLeftSwipe = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeftSwipe'", FrameLayout.class);
        target.flRightSwipe = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRightSwipe'", FrameLayout.class);
        target.ivCalendar = Utils.findRequiredViewAsType(source, R.id.iv_calendar_image_view, "field 'ivCalendar'", ImageView.class);
        // A required lookup throws when its ID is missing, so every one of these views must exist
        // in the layout even when it is hidden.
        target.rlMessageItem = Utils.findRequiredViewAsType(source, R.id.rl_message_item, "field 'rlMessageItem'", RelativeLayout.class);
        target.ivMessageIcon = Utils.findRequiredViewAsType(source, R.id.iv_message_icon, "field 'ivMessageIcon'", ImageView.class);
        target.tvMessageTopic = Utils.findRequiredViewAsType(source, R.id.tv_message_topic, "field 'tvMessageTopic'", AppCompatTextView.class);
        target.tvAppointmentDate = Utils.findRequiredViewAsType(source, R.id.tv_appointment_date, "field 'tvAppointmentDate'", AppCompatTextView.class);
        target.tvAttendance = Utils.findRequiredViewAsType(source, R.id.tv_attendance, "field 'tvAttendance'", AppCompatTextView.class);
        target.rlDoneMessage = Utils.findRequiredViewAsType(source, R.id.rl_done_message, "field 'rlDoneMessage'", RelativeLayout.class);
        target.rlTodoMessage = Utils.findRequiredViewAsType(source, R.id.rl_todo_message, "field 'rlTodoMessage'", RelativeLayout.class);
        target.llActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'llActions'", LinearLayout.class);
        target.rlAttendancesList = Utils.findRequiredViewAsType(source, R.id.rl_attendances_list, "field 'rlAttendancesList'", RelativeLayout.class);
        target.rlSignaturesList = Utils.findRequiredViewAsType(source, R.id.rl_signatures_list, "field 'rlSignaturesList'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        EventMessageViewHolder target = this.target;
        // Clearing target before the fields makes repeated unbind calls fail fast with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slSwipeLayout = null;
        target.flLeftSwipe = null;
        target.flRightSwipe = null;
        target.ivCalendar = null;
        target.rlMessageItem = null;
        target.ivMessageIcon = null;
        target.tvMessageTopic = null;
        target.tvAppointmentDate = null;
        target.tvAttendance = null;
        target.rlDoneMessage = null;
        target.rlTodoMessage = null;
        target.llActions = null;
        target.rlAttendancesList = null;
        target.rlSignaturesList = null;
    }
}
