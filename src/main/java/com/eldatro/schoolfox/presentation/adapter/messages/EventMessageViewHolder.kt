/*
 * Binds one message row to a swipeable layout, picking a meeting or a general layout from the
 * template resolved from the message type. Each tap target passes the item to the listener and
 * then closes the swipe layout. Meetings show a date range and a handshake icon, and their actions
 * depend on ownership and sender completion. Other templates show one date, the sender name and an
 * attendance list that the two private helpers decide on.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import butterknife.BindView

import com.daimajia.swipe.SwipeLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setImageResource
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.utils.DateTimeUtils

/**
 * Full format for single dates, for the start of a range and for the end of a multi-day range;
 * TIME_FORMAT shortens only the end of a same-day range.
 */
private const val DATE_FORMAT = "dd.M.yyyy, HH:mm"
private const val TIME_FORMAT = "HH:mm"

class EventMessageViewHolder constructor(itemView: View, val listener: MessagesAdapter.OnItemClickListener) :
    BaseMessagesViewHolder(itemView) {

    @BindView(R.id.tv_message_topic)
    lateinit var tvMessageTopic: AppCompatTextView

    @BindView(R.id.rl_attendances_list)
    lateinit var rlAttendancesList: RelativeLayout

    @BindView(R.id.rl_signatures_list)
    lateinit var rlSignaturesList: RelativeLayout

    @BindView(R.id.iv_message_icon)
    lateinit var ivMessageIcon: ImageView

    @BindView(R.id.rl_message_item)
    lateinit var rlMessageItem: RelativeLayout

    @BindView(R.id.sl_swipeLayout)
    lateinit var slSwipeLayout: SwipeLayout

    @BindView(R.id.ll_actions)
    lateinit var llActions: LinearLayout

    @BindView(R.id.rl_done_message)
    lateinit var rlDoneMessage: RelativeLayout

    @BindView(R.id.rl_todo_message)
    lateinit var rlTodoMessage: RelativeLayout

    @BindView(R.id.fl_left)
    lateinit var flLeftSwipe: FrameLayout

    @BindView(R.id.fl_right)
    lateinit var flRightSwipe: FrameLayout

    @BindView(R.id.iv_calendar_image_view)
    lateinit var ivCalendar: ImageView

    @BindView(R.id.tv_attendance)
    lateinit var tvAttendance: AppCompatTextView

    @BindView(R.id.tv_appointment_date)
    lateinit var tvAppointmentDate: AppCompatTextView


    /**
     * Rows are recycled, so each bind resets every listener, text and visibility. The attendance
     * list is always hidden for meetings.
     */
    override fun onBindViewHolder(item: MessageInfoItem) {

        // Only the MEETING value selects the meeting layout; any other result, null included,
        // takes the else branch at the bottom.
        val template = MessageTemplate.getMessageTemplateByName(item.messageType)

        // Drag edges are registered again on every bind, not once when the holder is created.
        with(slSwipeLayout) {
            addDrag(SwipeLayout.DragEdge.Left, flLeftSwipe)
            addDrag(SwipeLayout.DragEdge.Right, flRightSwipe)
        }


        with(rlMessageItem) {
            // Each handler notifies the listener first and then closes the swipe layout, so a
            // revealed action panel does not stay open on a row that is about to be reused.
            setOnSingleClickListener {
                listener.onMessageClick(item)
                slSwipeLayout.close()
            }
        }

        with(rlTodoMessage) {
            setOnSingleClickListener {
                listener.onMessageTodo(item)
                slSwipeLayout.close()
            }
        }

        with(rlDoneMessage) {
            setOnSingleClickListener {
                listener.onMessageDone(item)
                slSwipeLayout.close()
            }
        }

        with(rlSignaturesList) {
            setOnSingleClickListener {
                listener.onMessageSignaturesClick(item)
                slSwipeLayout.close()
            }
        }
        with(rlAttendancesList) {
            setOnSingleClickListener {
                listener.onMessageAttendanceClick(item)
                slSwipeLayout.close()
            }
        }

        with(ivCalendar) {
            setOnSingleClickListener {
                listener.onMessageCalendarClick(item)
                slSwipeLayout.close()
            }
        }

        with(tvMessageTopic){
            text=item.topic
        }

        with(tvAttendance) {
            // Visible for every non-meeting template, a null template included, and hidden for
            // meetings.
            visibility = if (template != MessageTemplate.MEETING) View.VISIBLE else View.GONE
        }

        with(rlDoneMessage) {
            visibility =
                if (template == MessageTemplate.MEETING && item.isCompletedBySender && !item.isOwned)
                    View.GONE
                else View.VISIBLE
        }
        with(rlTodoMessage) {
            visibility =
                if (template == MessageTemplate.MEETING && !item.isCompletedBySender && !item.isOwned)
                    View.GONE
                else View.VISIBLE
        }

        with(llActions) {
            visibility = if (template == MessageTemplate.MEETING && !item.isOwned)
                View.GONE
            else View.VISIBLE
        }

        if (template == MessageTemplate.MEETING) {
            val start = item.startDate
            val end = item.endDate
            // For example, a start at 09:00 and an end at 10:30 on the same day give "<start
            // date>, 09:00 - 10:30". When the end falls on another day, it gets the full date and
            // time as well.
            val appointmentDate =
                if (DateTimeUtils.isSameDay(start, end))
                    "${DateTimeUtils.getFormattedDate(start, DATE_FORMAT)} - ${DateTimeUtils.getFormattedDate(end, TIME_FORMAT)}"
                else
                    "${DateTimeUtils.getFormattedDate(start, DATE_FORMAT)} - ${DateTimeUtils.getFormattedDate(end, DATE_FORMAT)}"

            with(ivCalendar) {
                setImageResource(
                    R.drawable.ic_handshake,
                    0,
                    context.color(R.color.colorPrimary)
                )
            }
            with(tvAppointmentDate) {
                // The label string comes from the message type and takes the formatted range as
                // its single format argument.
                text = context.getString(
                    MessageTemplate.getAppointmentDateLabelResByName(
                        context,
                        item.messageType
                    ),
                    appointmentDate
                )
            }

            with(rlAttendancesList) {
                visibility = View.GONE
            }

        } else {

            with(ivCalendar) {
                setImageResource(
                    R.drawable.ic_calendar_new,
                    0,
                    context.color(R.color.colorPrimary)
                )
            }

            with(tvAppointmentDate) {
                text = getAppointmentDate(item)
            }

            with(rlAttendancesList) {
                // The flag comes from getAttendanceListEnabled, with the parent flag passed
                // separately from the item.
                visibility =
                    if (getAttendanceListEnabled(item, template, item.isParent)) View.VISIBLE
                    else View.GONE
            }

            with(tvAttendance) {
                text = context.getString(R.string.created_by, item.senderName)
            }
        }

    }

    private fun getAttendanceListEnabled(
        message: MessageInfoItem,
        template: MessageTemplate?,
        isParent: Boolean
    ): Boolean {
        // All four conditions must hold: not a parent, at least one of the due, start or new-time
        // dates set, owned by the user, and a null template or one whose canAttendanceRequired is
        // true. For example, an owned, non-parent message with only a dueDate and a null template
        // gives true.
        val canAttendance = template == null || template.canAttendanceRequired()
        val haveDate = (message.dueDate != null
                || message.startDate != null
                || message.newTime != null)
        return !isParent
                && haveDate
                && canAttendance
                && message.isOwned
    }

    private fun getAppointmentDate(message: MessageInfoItem): String {
        // The first non-null date wins, in the order start, due, new time. If all three are null,
        // the result is an empty string.
        val date = message.startDate ?: message.dueDate ?: message.newTime
        return date?.let {
            val formattedDate = DateTimeUtils.getFormattedDate(it, DATE_FORMAT)
            // A label resource id of 0 means the type has no date label, so the row shows empty
            // text instead of a formatted date.
            if (MessageTemplate.getAppointmentDateLabelResByName(context, message.messageType) == 0)
                ""
            else
                context.getString(
                    MessageTemplate.getAppointmentDateLabelResByName(context, message.messageType),
                    formattedDate
                )

        } ?: ""
    }

}
