/*
 * Lists participants as checkable rows, each showing the person's full name and a checkbox set
 * from the item's checked flag. Rows are bound through PupilsCheckListViewHolder, which reaches
 * its views through a view-binding delegate. Tapping a row flips the checkbox on screen and hands
 * the bound item to the callback given at construction. DIFF_CALLBACK matches rows by person id
 * and redraws a row only when its old and new items are not equal.
 */
package com.eldatro.schoolfox.presentation.adapter.pupils

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.databinding.ItemChecklistRecepientsBinding
import com.eldatro.schoolfox.presentation.base.adapter.BaseNewListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseNewRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

class ChoosePupilsAdapter(
    private val callback: (SelectableParticipant) -> Unit
) : BaseNewListAdapter<SelectableParticipant, ChoosePupilsAdapter.PupilsCheckListViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PupilsCheckListViewHolder {
        return PupilsCheckListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_checklist_recepients, parent, false))
    }

    override fun onBindViewHolder(holder: PupilsCheckListViewHolder, position: Int) {
        val currentPupil = getItem(position)
        // If the item at this position is null, the holder keeps whatever it showed before.
        currentPupil?.let {
            with(holder) {
                onBindViewHolder(currentPupil)
            }
        }

    }

    inner class PupilsCheckListViewHolder(itemView: View) : BaseNewRecyclerViewHolder<SelectableParticipant, ItemChecklistRecepientsBinding>(itemView) {
        override val viewBinding: ItemChecklistRecepientsBinding by viewBinding(ItemChecklistRecepientsBinding::class.java)

        override fun onBindViewHolder(item: SelectableParticipant) {
            viewBinding.tvPupilName.text = item.person.fullName
            viewBinding.cbCheck.isChecked = item.checked

            // The listener is installed on every bind, so the item it captures is the one
            // currently shown.
            itemView.setOnSingleClickListener {
                viewBinding.cbCheck.isChecked = !viewBinding.cbCheck.isChecked
                callback.invoke(item)
            }
            // This runs after the checkbox is set from item.checked, so a checked participant's
            // name is bold and an unchecked one is normal. A click changes the weight only when
            // the row is bound again.
            viewBinding.tvPupilName.setTypeface(null, if (viewBinding.cbCheck.isChecked) Typeface.BOLD else Typeface.NORMAL)
        }


    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableParticipant>() {

            override fun areItemsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean {
                // Two items are the same row when their person ids match, even if other fields
                // have changed.
                return oldItem.person.id == newItem.person.id
            }

            override fun areContentsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean {
                return oldItem == newItem
            }
        }
    }
}
