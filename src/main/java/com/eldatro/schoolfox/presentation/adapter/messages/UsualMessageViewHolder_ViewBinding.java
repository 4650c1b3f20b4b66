/*
 * Binds nineteen views of a message item layout into a UsualMessageViewHolder, from the
 * SwipeLayout and its left and right frames down to text views, status images and the
 * ConstraintLayout content. Each field is filled by a required lookup under source that fails on a
 * missing ID or a wrong class, naming the field in the error. unbind nulls all nineteen fields
 * after clearing target, so the holder keeps no view references and a second unbind throws.
 */
package com.eldatro.schoolfox.presentation.adapter.messages;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.eldatro.schoolfox.R;

public final class UsualMessageViewHolder_ViewBinding implements Unbinder {
    private UsualMessageViewHolder target;

    public UsualMessageViewHolder_ViewBinding(UsualMessageViewHolder target, View source) {
        this.target = target;

        // The ID is sl_swipe, unlike sl_swipeLayout in the event-message binding, even though both
        // store into a field named slSwipeLayout.
        target.slSwipeLayout = Utils.findRequiredViewAsType(source, R.id.sl_swipe, "field 'slSwipeLayout'", SwipeLayout.class);
        target.ivSwipeIndicatorLeft = Utils.findRequiredViewAsType(source, R.id.iv_swipe_indicator_left, "field 'ivSwipeIndicatorLeft'", ImageView.class);
        target.ivSwipeIndicatorRight = Utils.findRequiredViewAsType(source, R.id.iv_swipe_indicator_right, "field 'ivSwipeIndicatorRight'", ImageView.class);
        // The text fields are required to be AppCompatTextView. A layout that uses a plain
        // TextView for any of these IDs fails the typed lookup.
        target.tvUsersInfo = Utils.findRequiredViewAsType(source, R.id.tv_users_info, "field 'tvUsersInfo'", AppCompatTextView.class);
        target.ivTitleMessageStatus = Utils.findRequiredViewAsType(source, R.id.iv_title_message_status, "field 'ivTitleMessageStatus'", ImageView.class);
        target.tvMessageTopic = Utils.findRequiredViewAsType(source, R.id.tv_message_topic, "field 'tvMessageTopic'", AppCompatTextView.class);
        target.ivTopicMessageStatus = Utils.findRequiredViewAsType(source, R.id.iv_topic_message_status, "field 'ivTopicMessageStatus'", ImageView.class);
        target.tvSignatures = Utils.findRequiredViewAsType(source, R.id.tv_signatures, "field 'tvSignatures'", AppCompatTextView.class);
        target.tvAnswers = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'tvAnswers'", AppCompatTextView.class);
        target.tvAttendances = Utils.findRequiredViewAsType(source, R.id.tv_attendances, "field 'tvAttendances'", AppCompatTextView.class);
        target.tvTimestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tvTimestamp'", AppCompatTextView.class);
        // From fl_left onward, the IDs and view classes match the event-message binding's lookups.
        target.flLeftSwipe = Utils.findRequiredViewAsType(source, R.id.fl_left, "field 'flLeftSwipe'", FrameLayout.class);
        target.flRightSwipe = Utils.findRequiredViewAsType(source, R.id.fl_right, "field 'flRightSwipe'", FrameLayout.class);
        target.rlDoneMessage = Utils.findRequiredViewAsType(source, R.id.rl_done_message, "field 'rlDoneMessage'", RelativeLayout.class);
        target.rlTodoMessage = Utils.findRequiredViewAsType(source, R.id.rl_todo_message, "field 'rlTodoMessage'", RelativeLayout.class);
        target.llActions = Utils.findRequiredViewAsType(source, R.id.ll_actions, "field 'llActions'", LinearLayout.class);
        target.rlAttendancesList = Utils.findRequiredViewAsType(source, R.id.rl_attendances_list, "field 'rlAttendancesList'", RelativeLayout.class);
        target.rlSignaturesList = Utils.findRequiredViewAsType(source, R.id.rl_signatures_list, "field 'rlSignaturesList'", RelativeLayout.class);
        // cl_message_item is a ConstraintLayout here, whereas the event-message binding binds
        // rl_message_item as a RelativeLayout.
        target.clMessageItem = Utils.findRequiredViewAsType(source, R.id.cl_message_item, "field 'clMessageItem'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        UsualMessageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first; it is the only state that records whether unbinding has already
        // happened.
        this.target = null;

        // The field order mirrors the constructor. It has no effect on the result, since each
        // assignment is independent.
        target.slSwipeLayout = null;
        target.ivSwipeIndicatorLeft = null;
        target.ivSwipeIndicatorRight = null;
        target.tvUsersInfo = null;
        target.ivTitleMessageStatus = null;
        target.tvMessageTopic = null;
        target.ivTopicMessageStatus = null;
        target.tvSignatures = null;
        target.tvAnswers = null;
        target.tvAttendances = null;
        target.tvTimestamp = null;
        target.flLeftSwipe = null;
        target.flRightSwipe = null;
        target.rlDoneMessage = null;
        target.rlTodoMessage = null;
        target.llActions = null;
        target.rlAttendancesList = null;
        target.rlSignaturesList = null;
        target.clMessageItem = null;
    }
}
