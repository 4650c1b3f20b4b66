/*
 * Binds one message row inside a swipe layout. Each bind attaches the left and right swipe panels
 * and routes clicks on the row and its action panels to the listener. It also sets every status
 * icon, counter, color and label from the MessageInfoItem. Most choices depend on two flags,
 * isParent and isOwned, plus the template resolved from messageType, which controls emergency and
 * absence styling and whether attendance appears. onBindViewHolder delegates to private helpers
 * for the date label, attendance eligibility and recipient text, and calls bindSentSignatures only
 * for owned messages.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import butterknife.BindView
import com.daimajia.swipe.SwipeLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setImageResource
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.utils.DateTimeUtils
import java.util.Date

/**
 * Clicks are reported to the listener passed in at construction. The bound view fields are used
 * only inside onBindViewHolder and its helpers.
 */
class UsualMessageViewHolder(itemView: View, val listener: MessagesAdapter.OnItemClickListener) :
    BaseMessagesViewHolder(itemView) {

    @BindView(R.id.cl_message_item)
    lateinit var clMessageItem: ConstraintLayout
    @BindView(R.id.tv_message_topic)
    lateinit var tvMessageTopic: AppCompatTextView
    @BindView(R.id.tv_attendances)
    lateinit var tvAttendances: AppCompatTextView
    @BindView(R.id.tv_signatures)
    lateinit var tvSignatures: AppCompatTextView
    @BindView(R.id.tv_answers)
    lateinit var tvAnswers: AppCompatTextView
    @BindView(R.id.tv_users_info)
    lateinit var tvUsersInfo: AppCompatTextView
    @BindView(R.id.tv_timestamp)
    lateinit var tvTimestamp: AppCompatTextView
    @BindView(R.id.iv_topic_message_status)
    lateinit var ivTopicMessageStatus: ImageView
    @BindView(R.id.iv_title_message_status)
    lateinit var ivTitleMessageStatus: ImageView
    @BindView(R.id.rl_signatures_list)
    lateinit var rlSignaturesList: RelativeLayout
    @BindView(R.id.rl_attendances_list)
    lateinit var rlAttendancesList: RelativeLayout
    @BindView(R.id.rl_done_message)
    lateinit var rlDoneMessage: RelativeLayout
    @BindView(R.id.rl_todo_message)
    lateinit var rlTodoMessage: RelativeLayout
    @BindView(R.id.ll_actions)
    lateinit var llActions: LinearLayout
    @BindView(R.id.fl_left)
    lateinit var flLeftSwipe: FrameLayout
    @BindView(R.id.fl_right)
    lateinit var flRightSwipe: FrameLayout
    @BindView(R.id.sl_swipe)
    lateinit var slSwipeLayout: SwipeLayout
    @BindView(R.id.iv_swipe_indicator_left)
    lateinit var ivSwipeIndicatorLeft: ImageView
    @BindView(R.id.iv_swipe_indicator_right)
    lateinit var ivSwipeIndicatorRight: ImageView

    /**
     * Every visibility rule below combines the same two flags, isParent and isOwned, so changing
     * one rule usually means checking the matching rule for the other flag.
     */
    override fun onBindViewHolder(item: MessageInfoItem) {
        val isMessageFromParent = item.isParent
        val messageTemplate = MessageTemplate.getMessageTemplateByName(item.messageType)
        // Registers each frame as the panel revealed by dragging from that edge.
        slSwipeLayout.addDrag(SwipeLayout.DragEdge.Left, flLeftSwipe)
        slSwipeLayout.addDrag(SwipeLayout.DragEdge.Right, flRightSwipe)
        // Each of the five click handlers first forwards the current item to the listener and then
        // closes the swipe, so the row does not stay open after an action.
        clMessageItem.setOnSingleClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onMessageClick(item)
                slSwipeLayout.close()
            }
        })
        rlTodoMessage.setOnSingleClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onMessageTodo(item)
                slSwipeLayout.close()
            }
        })
        rlDoneMessage.setOnSingleClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onMessageDone(item)
                slSwipeLayout.close()
            }
        })
        rlSignaturesList.setOnSingleClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onMessageSignaturesClick(item)
                slSwipeLayout.close()
            }
        })
        rlAttendancesList.setOnSingleClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                listener.onMessageAttendanceClick(item)
                slSwipeLayout.close()
            }
        })
        // Parent messages hide the user info and show the unread marker in the topic row with a
        // bold topic. Other messages show the marker in the title row instead. For example, an
        // unread parent message shows the topic marker only.
        tvUsersInfo.isGone = isMessageFromParent
        ivTopicMessageStatus.isVisible = isMessageFromParent && !item.isRead
        ivTitleMessageStatus.isVisible = !isMessageFromParent && !item.isRead
        tvMessageTopic.setTypeface(null, if (isMessageFromParent) Typeface.BOLD else Typeface.NORMAL)
        // The timestamp joins a day label with a time. For a message created today at 14:05, it
        // reads as the "today" string followed by ", 14:05".
        tvTimestamp.text =
            "${getFormattedDate(item.createdAt)}${DateTimeUtils.getFormattedDate(
                item.createdAt,
                ", HH:mm"
            )}"
        val isDeliveredByMe = item.isOwned

        rlDoneMessage.isVisible = isDeliveredByMe && !item.isCompletedBySender
        rlTodoMessage.isVisible = isDeliveredByMe && item.isCompletedBySender

        // isInvisible keeps the indicators' space in the layout, so received rows keep the same
        // alignment as sent ones.
        ivSwipeIndicatorLeft.isInvisible = !isDeliveredByMe
        ivSwipeIndicatorRight.isInvisible = !isDeliveredByMe
        llActions.isVisible = isDeliveredByMe
        // This uses the same condition as the attendance branch in bindSentSignatures, so the
        // counter is visible only when its text and icon were set.
        tvAttendances.isVisible =
            isDeliveredByMe && !isMessageFromParent&&
                    messageTemplate == MessageTemplate.EVENT
        // The attendance list also requires a date and a template that permits attendance. See
        // getAttendanceEnabled.
        rlAttendancesList.isVisible =
            isDeliveredByMe && getAttendanceEnabled(item, messageTemplate) && !isMessageFromParent
        // Sent and received messages differ only in the drawable used for the status icons; both
        // are tinted with the primary color.
        if (isDeliveredByMe) {
            ivTitleMessageStatus.setImageResource(
                R.drawable.ic_send_new,
                0,
                context.color(R.color.colorPrimary)
            )
            ivTopicMessageStatus.setImageResource(
                R.drawable.ic_send_new,
                0,
                context.color(R.color.colorPrimary)
            )
            bindSentSignatures(item, isMessageFromParent, messageTemplate)
        } else {
            ivTitleMessageStatus.setImageResource(
                R.drawable.ic_received,
                0,
                context.color(R.color.colorPrimary)
            )
            ivTopicMessageStatus.setImageResource(
                R.drawable.ic_received,
                0,
                context.color(R.color.colorPrimary)
            )
            // Received messages show plain signed or unsigned text and clear any icon set by an
            // earlier bind.
            tvSignatures.setCompoundDrawables(null, null, null, null)
            tvSignatures.text =
                if (item.isSigned) context.getString(R.string.received_message_signed) else context.getString(
                    R.string.received_message_unsigned
                )
        }
        tvUsersInfo.text = getUserInfoText(item)
        val answersIcon = if (item.isHasUnreadInstantMessages) {
            context.drawable(R.drawable.ic_message_square)
        } else {
            context.drawable(R.drawable.ic_message_square)
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set
        // explicitly to the list icon size.
        answersIcon?.apply {
            setBounds(
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size),
                context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size)
            )
        }
        // The tint marks unread replies in red and read replies in the read color. The text color
        // below follows the same rule.
        answersIcon?.apply {
            setTint(
                if (item.isHasUnreadInstantMessages) context.color(R.color.unread_message_red)
                else context.color(R.color.read_message)
            )
        }
        tvAnswers.setCompoundDrawables(answersIcon, null, null, null)
        tvAnswers.setTextColor(
            if (item.isHasUnreadInstantMessages) context.color(R.color.unread_message_red)
            else context.color(R.color.read_message)
        )
        // A count of zero hides the reply counter entirely.
        tvAnswers.isVisible = item.instantMessagesCount > 0
        tvAnswers.text = item.instantMessagesCount.toString()
        // Emergency rows get a special background, text color and fixed title. All other rows
        // reset to white and black, so a recycled emergency style does not carry over. Absence
        // messages show a fixed title, and every other template shows item.topic.
        when (messageTemplate) {
            MessageTemplate.EMERGENCY -> {
                clMessageItem.setBackgroundColor(context.color(R.color.emergency_background))
                tvMessageTopic.setTextColor(context.color(R.color.emergency_text))
                tvMessageTopic.text = context.getString(R.string.emergency_message)
            }
            else -> {
                clMessageItem.setBackgroundColor(context.color(android.R.color.white))
                tvMessageTopic.setTextColor(context.color(R.color.text_black))
                when (messageTemplate) {
                    MessageTemplate.ABSENCE -> {
                        tvMessageTopic.text = context.getString(R.string.absence)
                    }
                    else -> {
                        tvMessageTopic.text = item.topic
                    }
                }
            }
        }
    }

    /**
     * Returns the recipient text, or "" when getRecipientType gives null. A received parent
     * message gets the unknown-author string instead. In that case getRecipientType also returns
     * null, so the override is what fills the text.
     */
    private fun getUserInfoText(item: MessageInfoItem): String {
        var text = getRecipientType(
            item.isParent,
            item.organizationEmployeesType,
            item.organizationParticipantsType,
            item
        ) ?: ""
        if (!item.isOwned && item.isParent) {
            text = context.getString(R.string.message_author_unknown)
        }
        return text
    }

    /**
     * A null template counts as allowing attendance. The message also needs at least one of
     * dueDate, startDate or newTime. For example, an EVENT with only startDate set and
     * canAttendanceRequired() true yields true, and the same message with all three dates null
     * yields false.
     */
    private fun getAttendanceEnabled(
        message: MessageInfoItem,
        messageTemplate: MessageTemplate?
    ): Boolean {
        val isAttendanceAllowed = messageTemplate?.let {
            it.canAttendanceRequired()
        } ?: true
        return (message.dueDate != null || message.startDate != null || message.newTime != null)
        && isAttendanceAllowed
    }

    /**
     * Null yields "". Today and yesterday get localized words, and any other day uses a dd.MM.yyyy
     * format, such as 03.02.2024.
     */
    private fun getFormattedDate(date: Date?): String {
        return if (date == null) {
            ""
        } else if (DateTimeUtils.isToday(date)) {
            context.getString(R.string.today_date)
        } else if (DateTimeUtils.isYesterday(date)) {
            context.getString(R.string.yesterday_date)
        } else DateTimeUtils.getFormattedDate(date, "dd.MM.yyyy")
    }

    /**
     * Fills the signature counter and, for events, the attendance counter on owned messages.
     * onBindViewHolder controls whether these views are visible.
     */
    private fun bindSentSignatures(
        message: MessageInfoItem,
        isFromParent: Boolean,
        messageTemplate: MessageTemplate?
    ) {
        // Parent-sent messages count signatures from teachers, and other messages count them from
        // parents. With numberSigned 3 and recipientsCount 10, both values are passed into the
        // chosen format string.
        val forParentSignatures =
            if (isFromParent) context.getString(
                R.string.sent_message_signed_teachers,
                message.numberSigned,
                message.recipientsCount
            )
            else context.getString(
                R.string.sent_message_signed_parents,
                message.numberSigned,
                message.recipientsCount
            )

        tvSignatures.text = forParentSignatures
        // The eye icon is sized and tinted like the other list icons before it is attached.
        val signaturesIcon = context.drawable(R.drawable.ic_eye_new)
        signaturesIcon?.apply {
            setBounds(
                0,
                0,
                context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size),
                context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size)
            )
        }
        signaturesIcon?.apply { setTint(context.color(R.color.colorBasicDarkBluishGrey)) }
        tvSignatures.setCompoundDrawables(signaturesIcon, null, null, null)
        // The attendance count sums attending parents and pupils, so 2 parents and 5 pupils
        // display "7". Outside this case the icon is cleared, but the text is left as it was.
        if (messageTemplate != null && messageTemplate == MessageTemplate.EVENT && !isFromParent) {
            val answersString =
                (message.numberAttendingParents + message.numberAttendingPupils).toString()
            tvAttendances.text = answersString
            val attendanceIcon = context.drawable(R.drawable.ic_user_new)
            attendanceIcon?.apply {
                setBounds(
                    0,
                    0,
                    context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size),
                    context.resources.getDimensionPixelSize(R.dimen.message_list_icon_size)
                )
            }
            attendanceIcon?.apply { setTint(context.color(R.color.colorBasicDarkBluishGrey)) }
            tvAttendances.setCompoundDrawables(attendanceIcon, null, null, null)
        } else {
            tvAttendances.setCompoundDrawables(null, null, null, null)
        }
    }

    /**
     * Returns null only for a received parent message. Owned parent messages use the all-teachers
     * label. Received non-parent messages name the pupil. Owned non-parent messages choose by
     * recipientsType: "Single" names the pupil, "All" uses all-parents, and any other value,
     * including unexpected ones, uses several-parents.
     */
    private fun getRecipientType(
        isMessageFromParent: Boolean,
        employeesType: OrganizationEmployeesType,
        participantsType: OrganizationParticipantsType,
        message: MessageInfoItem
    ): String? {
        return if (isMessageFromParent) {
            if (!message.isOwned) {
                null
            } else {
                StringsHelper.getString(
                    context,
                    R.string.all_teachers_label,
                    employeesType,
                    participantsType
                )
            }
        } else {
            if (!message.isOwned) {
                StringsHelper.getString(
                    context,
                    R.string.recipient_parents,
                    employeesType,
                    participantsType,
                    message.pupilName
                )
            } else {
                when (message.recipientsType) {
                    "Single" -> StringsHelper.getString(
                        context,
                        R.string.recipient_parents,
                        employeesType,
                        participantsType,
                        message.pupilName
                    )
                    "All" -> StringsHelper.getString(
                        context,
                        R.string.all_parents,
                        employeesType,
                        participantsType
                    )
                    else -> StringsHelper.getString(
                        context,
                        R.string.several_parents,
                        employeesType,
                        participantsType
                    )
                }
            }
        }
    }
}
