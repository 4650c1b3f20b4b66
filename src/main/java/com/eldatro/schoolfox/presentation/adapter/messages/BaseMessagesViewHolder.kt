/*
 * Common base for message list view holders that fixes their bound item type to MessageInfoItem
 * and adds no behaviour of its own.
 */
package com.eldatro.schoolfox.presentation.adapter.messages

import android.view.View
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

abstract class BaseMessagesViewHolder(itemView: View) : BaseRecyclerViewHolder<MessageInfoItem>(itemView)
