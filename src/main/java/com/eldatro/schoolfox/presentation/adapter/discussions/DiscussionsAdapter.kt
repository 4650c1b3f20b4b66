package com.eldatro.schoolfox.presentation.adapter.discussions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.utils.DateTimeUtils

/**
 * callback receives only the discussion id, never the whole item.
 */
class DiscussionsAdapter(private val isSearch: Boolean = false, private val callback: (id: String) -> Unit) :
        BaseListAdapter<Discussions, DiscussionsAdapter.DiscussionViewHolder>(DIFF_CALLBACK) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscussionViewHolder {
        // Search results use a different layout, but both must contain every view bound below, or
        // ButterKnife fails when binding required views.
        val layoutId = if (isSearch) R.layout.layout_discussion else R.layout.item_discussion
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return DiscussionViewHolder(view)
    }

    override fun onBindViewHolder(holder: DiscussionViewHolder, position: Int) {
        // A null item is skipped, leaving the holder's earlier contents as they were.
        getItem(position)?.let {
            holder.onBindViewHolder(it)
        }
    }

    inner class DiscussionViewHolder(itemView: View) : BaseRecyclerViewHolder<Discussions>(itemView) {

        @BindView(R.id.cl_root)
        lateinit var clRoot: ConstraintLayout

        @BindView(R.id.tv_discussion_topic)
        lateinit var tvTopic: TextView

        @BindView(R.id.tv_date)
        lateinit var tvDate: TextView

        @BindView(R.id.tv_discussion_content)
        lateinit var tvContent: TextView

        @BindView(R.id.tv_participants_count)
        lateinit var tvParticipantsCount: TextView

        @BindView(R.id.tv_messages_count)
        lateinit var tvMessagesCount: TextView

        @BindView(R.id.tv_attachments_count)
        lateinit var tvAttachmentsCount: TextView

        @BindView(R.id.iv_messages_icon)
        lateinit var ivMessagesIcon: ImageView

        @BindView(R.id.iv_attachments_icon)
        lateinit var ivAttachmentsIcon: ImageView

        override fun onBindViewHolder(item: Discussions) {
            tvTopic.text = item.topic
            tvDate.text = DateTimeUtils.getFormattedDate(item.createdAt, DateTimeUtils.datePattern)
            tvContent.text = item.contentPreview
            tvParticipantsCount.text = item.numberOfParticipants.toString()
            tvMessagesCount.text = item.numberOfMessages.toString()
            tvAttachmentsCount.text = item.numberOfAttachments.toString()

            // Icon and count share one colour, red when the flag is set, otherwise grey. Both
            // branches are applied on every bind, so a recycled row never keeps the red of an
            // earlier item.
            val messageColor = if (item.isHasUnreadMessages) R.color.unread_message_red else R.color.grey_dark
            val attachmentsColor = if (item.isHasUnseenAttachments) R.color.unread_message_red else R.color.grey_dark
            ivMessagesIcon.setColorFilter(context.color(messageColor))
            tvMessagesCount.setTextColor(context.color(messageColor))
            ivAttachmentsIcon.setColorFilter(context.color(attachmentsColor))
            tvAttachmentsCount.setTextColor(context.color(attachmentsColor))

            // The listener is replaced on each bind, so a click always reports this item's id.
            clRoot.setOnSingleClickListener {
                callback.invoke(item.id)
            }
        }

    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Discussions>() {

            override fun areItemsTheSame(oldItem: Discussions, newItem: Discussions): Boolean {
                // Identity is the id alone, so a discussion whose counts or flags change is
                // updated in place.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Discussions, newItem: Discussions): Boolean {
                // Rebinding depends on Discussions.equals, so changed counts or read flags redraw
                // only if equals compares them.
                return oldItem == newItem
            }
        }
    }
}
