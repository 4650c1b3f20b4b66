/*
 * Shows meeting time slots as a recycler list of check boxes and reports the id of a tapped slot
 * through the constructor callback. A diff callback keyed on slot id lets list updates rebind only
 * the slots that changed. Each view holder restyles its check box from the item on every bind.
 * Enabled slots show a plain start to end time, and disabled ones show the booked-slot string in a
 * darker grey.
 */
package com.eldatro.schoolfox.presentation.adapter.meeting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.common.extension.toHHmm
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.meeting.MeetingSlotItem
import com.eldatro.schoolfox.presentation.view.ManualCheckBox

class MeetingSlotsAdapter(
    private val callback: (String) -> Unit
) : BaseListAdapter<MeetingSlotItem, MeetingSlotsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<MeetingSlotItem>() {

            // Two items are the same slot when their ids match, so a slot whose times or state
            // change is updated in place rather than removed and added again.
            override fun areItemsTheSame(oldItem: MeetingSlotItem, newItem: MeetingSlotItem): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MeetingSlotItem, newItem: MeetingSlotItem): Boolean {
                // Relies on MeetingSlotItem equality, so any differing field triggers a rebind.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_meeting_slot, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBindViewHolder(item)
    }

    /**
     * Declared inner so the click listener can reach the adapter's callback.
     */
    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<MeetingSlotItem>(itemView) {

        @BindView(R.id.cb_slot)
        lateinit var cbSlot: ManualCheckBox

        override fun onBindViewHolder(item: MeetingSlotItem) {
            // The listener is replaced on every bind, so a recycled holder reports the id of the
            // item it now shows, not the id of an earlier one.
            cbSlot.setOnClickListener { callback.invoke(item.id) }

            cbSlot.isEnabled = item.enabled
            cbSlot.isChecked = item.checked

            // Reads isChecked after it was set from the item, so the text style follows the item's
            // checked flag.
            cbSlot.setTextStyle(cbSlot.isChecked)

            // Both branches pass the start time and then the end time through toHHmm. Only the
            // enabled branch uses a fixed pattern, while the disabled branch uses a localized
            // string resource.
            cbSlot.text = if (item.enabled)
                String.format(
                    "%s - %s",
                    item.startDate.toHHmm(),
                    item.endDate.toHHmm()
                )
            else
                context.getString(
                    R.string.meeting_slot_time_booked,
                    item.startDate.toHHmm(),
                    item.endDate.toHHmm()
                )

            cbSlot.setTextColor(
                if (item.enabled)
                    context.color(R.color.colorBasicDarkBluishGrey)
                else
                    context.color(R.color.grey_dark)
            )
        }
    }
}
