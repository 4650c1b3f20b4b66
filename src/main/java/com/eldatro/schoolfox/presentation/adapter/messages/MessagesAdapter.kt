/*
 * Lists message summaries, choosing for each item either a plain layout or an event layout, and
 * sends row actions to one OnItemClickListener. getItemViewType picks the layout,
 * onCreateViewHolder inflates the matching holder and gives it the listener, and onBindViewHolder
 * passes the item to that holder. BaseListAdapter diffs list updates through DIFF_CALLBACK.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import java.util.Date

class MessagesAdapter(val listener: OnItemClickListener) : BaseListAdapter<MessageInfoItem, BaseMessagesViewHolder>(DIFF_CALLBACK) {

    companion object {
        const val VIEW_TYPE_USUAL_MESSAGE = 0
        const val VIEW_TYPE_EVENT_MESSAGE = 1

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MessageInfoItem>() {

            override fun areItemsTheSame(oldItem: MessageInfoItem, newItem: MessageInfoItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MessageInfoItem, newItem: MessageInfoItem): Boolean {
                // isEventsShown is checked on its own as well, so a change in it always counts as
                // changed contents and the row is rebound.
                return oldItem == newItem && oldItem.isEventsShown == newItem.isEventsShown
            }

        }
    }

    interface OnItemClickListener {
        fun onMessageClick(item: MessageInfoItem)

        fun onMessageDone(item: MessageInfoItem)

        fun onMessageTodo(item: MessageInfoItem)

        fun onMessageCalendarClick(item: MessageInfoItem)

        fun onMessageAttendanceClick(item: MessageInfoItem)

        fun onMessageSignaturesClick(item: MessageInfoItem)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMessagesViewHolder = when (viewType) {
        VIEW_TYPE_USUAL_MESSAGE -> UsualMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_usual_message, parent, false), listener)
        VIEW_TYPE_EVENT_MESSAGE -> EventMessageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_event_message, parent, false), listener)
        else -> throw UnsupportedOperationException()
    }

    override fun onBindViewHolder(holder: BaseMessagesViewHolder, position: Int) {
        // A null item at this position leaves the holder unbound.
        getItem(position)?.let {
            when (holder) {
                is UsualMessageViewHolder -> holder.onBindViewHolder(it)
                is EventMessageViewHolder -> holder.onBindViewHolder(it)
            }
        }
    }

    /**
     * The result depends on the current time, so the same item can switch to the usual layout once
     * its due date has passed.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).run {
        val messageTemplate = MessageTemplate.getMessageTemplateByName(messageType)
        // A missing due date counts as no actual due date, and so does one at or before now.
        val hasActualDueDate = dueDate?.after(Date()) ?: false
        // The event layout needs isEventsShown plus a future due date or a MEETING or EVENT
        // template. For example, isEventsShown true with a due date tomorrow gives
        // VIEW_TYPE_EVENT_MESSAGE. isEventsShown false gives the usual layout whatever the
        // template.
        if (isEventsShown && (hasActualDueDate || messageTemplate == MessageTemplate.MEETING || messageTemplate == MessageTemplate.EVENT)) VIEW_TYPE_EVENT_MESSAGE
        else VIEW_TYPE_USUAL_MESSAGE
    }

}
