/*
 * Renders a list of selectable message recipients, each row showing a name and a checkbox, plus a
 * parent count for pupils or a quiet-hours note for teachers. The adapter inflates the same row
 * layout for every holder and hands binding to the inner holder. The holder reads the
 * constructor's showQuietHours flag and reports row taps through callback. List updates go through
 * the diff callback, which matches rows by person id and then compares whole items.
 */
package com.eldatro.schoolfox.presentation.adapter.participants

import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.entities.Person
import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.data.helpers.TeacherQuietHoursHelper
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant
import com.eldatro.schoolfox.utils.DateTimeUtils
import java.text.ParseException

class ChooseParticipantsAdapter(private val showQuietHours: Boolean = false, val callback: (item: SelectableParticipant) -> Unit) :
        BaseListAdapter<SelectableParticipant, ChooseParticipantsAdapter.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelectableParticipant>() {
            override fun areItemsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean {
                // Identity is the person id alone, so a participant whose checked or enabled state
                // changes is updated in place rather than removed and reinserted.
                return oldItem.person.id == newItem.person.id
            }

            override fun areContentsTheSame(oldItem: SelectableParticipant, newItem: SelectableParticipant): Boolean {
                // Relies on the item's equals, so any field it compares causes a rebind of that
                // row.
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ChooseParticipantsAdapter.ViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_message_recipient, viewGroup, false)

        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ChooseParticipantsAdapter.ViewHolder, position: Int) {
        holder.onBindViewHolder(getItem(position))
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<SelectableParticipant>(itemView) {

        @BindView(R.id.tv_name)
        lateinit var tvName: TextView

        @BindView(R.id.tv_count)
        lateinit var tvCount: TextView

        @BindView(R.id.cb_choose)
        lateinit var cbChoose: CheckBox

        @BindView(R.id.tv_quiet_hours)
        lateinit var tvQuietHours: TextView

        override fun onBindViewHolder(item: SelectableParticipant) {
            val recipient = item.person

            // Holders are recycled, so the note is hidden first; otherwise a teacher's note could
            // stay visible on a reused row showing someone else.
            tvQuietHours.visibility = View.GONE

            if (recipient is Pupils) {
                // Shows the number of parent user ids, e.g. a pupil with two parent ids shows "2".
                tvCount.text = recipient.pupilParentsUserIds.size.toString()
                tvCount.visibility = View.VISIBLE
            } else {
                tvCount.visibility = View.GONE

                // show quiet hours in case of teacher
                if (showQuietHours && recipient is TeacherToClasses &&
                        TeacherQuietHoursHelper.isNowQuietHoursOrWeekends(recipient)) {
                    // getQuietHoursTextForTeacher can return null, in which case the label is made
                    // visible with no text.
                    tvQuietHours.visibility = View.VISIBLE
                    tvQuietHours.text = getQuietHoursTextForTeacher(recipient)
                }
            }

            // Names are HTML-escaped inside getRecipientName before parsing, so only the markup
            // built there is interpreted.
            tvName.text = Html.fromHtml(getRecipientName(recipient))
            cbChoose.isChecked = item.checked


            // A new listener is set on every bind so it captures the current item. The checkbox is
            // flipped on screen before the callback runs, and the item's checked field is not
            // changed here.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    cbChoose.isChecked = !cbChoose.isChecked
                    callback.invoke(item)
                }
            })

            cbChoose.isEnabled = item.enabled
            // Disabling the row view stops taps from reaching the click listener.
            itemView.isEnabled = item.enabled

            tvName.setTextColor(
                    if (item.enabled)
                        ResourcesCompat.getColor(context.resources, R.color.colorBasicDarkBluishGrey, null)
                    else
                        0xFFCCCCCC.toInt()
            )

            // Reads the checkbox after it was set from item.checked, so bold marks selected rows
            // at bind time.
            tvName.setTypeface(null, if (cbChoose.isChecked) Typeface.BOLD else Typeface.NORMAL)
        }

        private fun getRecipientName(recipient: Person): String {
            return when {
                recipient is TeacherToClasses -> {
                    // Escaped full name followed by a smaller grey subject line; an empty subject
                    // leaves an empty small line.
                    String.format("%s<br><small><font color='#afafaf'>%s</font><small>",
                            TextUtils.htmlEncode(recipient.fullName.orEmpty()), if (TextUtils.isEmpty(recipient.subject)) "" else TextUtils.htmlEncode(recipient.subject))
                }
                // Fills the string resource with the two organization type values and the escaped
                // name, in that order.
                recipient is Pupils -> StringsHelper.getString(itemView.context, R.string.recipient_parents,
                        recipient.organizationEmployeesType,
                        recipient.organizationParticipantsType,
                        TextUtils.htmlEncode(recipient.fullName.orEmpty()))
                else -> {
                    TextUtils.htmlEncode(recipient.fullName.orEmpty())
                }

            }
        }

        /**
         * Weekends are checked before quiet hours, so on a weekend the short weekend label wins.
         * Otherwise it returns the quiet hours converted from UTC to local time as "from - to". A
         * ParseException or neither case gives null.
         */
        private fun getQuietHoursTextForTeacher(teacher: TeacherToClasses): String? {
            try {
                if (TeacherQuietHoursHelper.isNowQuietWeekends(teacher))
                    return itemView.context.getString(R.string.weekends_short)
                else if (TeacherQuietHoursHelper.isNowQuietHours(teacher)) {
                    val from = DateTimeUtils.fromUtcToLocal(teacher.quietHoursFromUtc)
                    val to = DateTimeUtils.fromUtcToLocal(teacher.quietHoursToUtc)
                    return String.format("%s - %s", from, to)
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }

            return null
        }
    }
}
