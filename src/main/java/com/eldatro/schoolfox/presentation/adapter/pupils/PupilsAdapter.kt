/*
 * Shows pupils as rows with the pupil's name and, unless the item is in parent view, the number of
 * parent user ids linked to that pupil. Tapping a row passes its item to the callback. The
 * holder's two TextView fields are filled by PupilsAdapter$PupilViewHolder_ViewBinding, which
 * finds them by the ids in their @BindView annotations. DIFF_CALLBACK matches rows by pupil id and
 * redraws a row when its old and new items are not equal.
 */
package com.eldatro.schoolfox.presentation.adapter.pupils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.pupils.PupilListItem

class PupilsAdapter(private val callback: (PupilListItem) -> Unit) : BaseListAdapter<PupilListItem, PupilsAdapter.PupilViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PupilViewHolder {
        return PupilViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pupil, parent, false))
    }

    override fun onBindViewHolder(holder: PupilViewHolder, position: Int) {
        val currentPupil = getItem(position)
        currentPupil?.let {
            with(holder) {
                onBindViewHolder(currentPupil)
            }
        }

    }

    inner class PupilViewHolder(itemView: View) : BaseRecyclerViewHolder<PupilListItem>(itemView) {
        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_parents_count)
        lateinit var tvParentsCount: TextView

        override fun onBindViewHolder(item: PupilListItem) {
            // Joins the first and last name with one space, so "Anna" and "Berg" give "Anna Berg".
            tvName.text = String.format("%s %s", item.pupil.firstName, item.pupil.lastName)
            // GONE rather than INVISIBLE, so in parent view the count takes up no space in the
            // row.
            tvParentsCount.visibility = if (item.isParentView) View.GONE else View.VISIBLE
            // The text is set even when the count is hidden. For example, three parent ids show
            // "3".
            tvParentsCount.text = item.pupil.pupilParentsUserIds.size.toString()
            itemView.setOnSingleClickListener { callback.invoke(item) }
        }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PupilListItem>() {

            override fun areItemsTheSame(oldItem: PupilListItem, newItem: PupilListItem): Boolean {
                return oldItem.pupil.id == newItem.pupil.id
            }

            override fun areContentsTheSame(oldItem: PupilListItem, newItem: PupilListItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
