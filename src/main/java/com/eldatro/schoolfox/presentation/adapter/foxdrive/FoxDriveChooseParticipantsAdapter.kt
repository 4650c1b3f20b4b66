/*
 * Shows a checkable list of people for picking participants and reports each tap through the
 * callback as an id string. The list adapter diffs submitted lists with DIFF_CALLBACK, builds
 * holders from the recipient row layout and passes each item to the holder's bind method. Binding
 * writes the name as HTML, shows a parent count for pupils, toggles the check mark and greys out
 * disabled rows. The adapter keeps no selection state of its own: checked and enabled come from
 * each SelectableParticipant, so nothing on screen changes after a tap until new items are bound.
 */
package com.eldatro.schoolfox.presentation.adapter.foxdrive

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.Person
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.foxdrive.SelectableParticipant

class FoxDriveChooseParticipantsAdapter(
    private val callback: (String) -> Unit
) : BaseListAdapter<SelectableParticipant, FoxDriveChooseParticipantsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK =
            object : DiffUtil.ItemCallback<SelectableParticipant>() {
                // Rows match by person id, so a changed checked or enabled flag updates the
                // existing row instead of replacing it.
                override fun areItemsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean =
                    oldItem.person.id == newItem.person.id

                // Uses equals, so the result depends on how SelectableParticipant defines
                // equality.
                override fun areContentsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean =
                    oldItem == newItem
            }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        LayoutInflater.from(viewGroup.context).inflate(R.layout.item_message_recipient, viewGroup,
            false).let { ViewHolder(it) }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBindViewHolder(getItem(position))
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<SelectableParticipant>(itemView) {

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView
        @BindView(R.id.tv_count)
        lateinit var tvCount: TextView
        @BindView(R.id.tv_quiet_hours)
        lateinit var tvQuietHours: TextView
        @BindView(R.id.iv_check)
        lateinit var ivCheck: ImageView

        override fun onBindViewHolder(item: SelectableParticipant) {
            val person = item.person
            // Quiet-hours text is never shown in this list, so it is hidden on every bind,
            // including for reused rows.
            tvQuietHours.visibility = View.GONE
            if (person is Pupils) {
                // Shows the number of parent user ids for the pupil (two ids show "2"). The count
                // is hidden for other people so a recycled row keeps no stale number.
                tvCount.text = person.pupilParentsUserIds.size.toString()
                tvCount.visibility = View.VISIBLE
            } else {
                tvCount.visibility = View.GONE
            }
            tvName.text = Html.fromHtml(getRecipientName(person))
            // INVISIBLE keeps the icon's space, so names stay aligned whether a row is checked or
            // not.
            ivCheck.visibility = if (!item.checked) View.INVISIBLE else View.VISIBLE

            // Pupils report id and teachers report teacherId. Any other Person type is clickable
            // but sends nothing.
            itemView.setOnClickListener {
                if (person is Pupils) {
                    callback.invoke(person.id)
                } else if (person is TeacherToClasses) {
                    callback.invoke(person.teacherId)
                }
            }

            // Android delivers no clicks to a disabled view, so a disabled row ignores taps, and
            // its grey name marks it.
            itemView.isEnabled = item.enabled
            tvName.setTextColor(if (item.enabled) Color.BLACK else Color.LTGRAY)
        }

        private fun getRecipientName(person: Person): String {
            return if (person is TeacherToClasses) {
                // Name and subject are HTML-escaped before they go into the markup, so a "<" in a
                // name shows literally. A null or empty subject leaves a blank second line.
                String.format(
                    "%s<br><small><font color='#afafaf'>%s</font><small>",
                    TextUtils.htmlEncode(person.fullName.orEmpty()),
                    if (TextUtils.isEmpty(person.subject)) "" else TextUtils.htmlEncode(person.subject)
                )
            } else if (person is Pupils) {
                // Formats the string resource with the two organization type values and the
                // escaped name.
                StringsHelper.getString(
                    itemView.context,
                    R.string.recipient_parents,
                    person.organizationEmployeesType,
                    person.organizationParticipantsType,
                    TextUtils.htmlEncode(person.fullName.orEmpty())
                )
            } else {
                TextUtils.htmlEncode(person.fullName.orEmpty())
            }
        }


    }
}
