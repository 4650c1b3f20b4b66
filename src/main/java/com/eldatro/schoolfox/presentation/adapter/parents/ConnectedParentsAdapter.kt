/*
 * Shows a list of ConnectedParentItem entries as cards with role, names, phone numbers and quiet
 * hours, and passes taps to a Listener. BaseListAdapter holds the items and uses DIFF_CALLBACK,
 * which matches rows by user id and redraws a row when its item is no longer equal.
 * onCreateViewHolder inflates item_parent for each row, and onBindViewHolder passes the item at
 * that position to the holder. The holder sets texts and visibilities from the item on every bind
 * and registers click handlers that capture that same item.
 */
package com.eldatro.schoolfox.presentation.adapter.parents

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.parents.ConnectedParentItem
import com.eldatro.schoolfox.utils.DateTimeUtils

import java.text.ParseException
import java.util.Locale

/**
 * The single listener gets the call and quiet-hours taps from every row.
 */
class ConnectedParentsAdapter constructor(
    private val listener: Listener
) : BaseListAdapter<ConnectedParentItem, ConnectedParentsAdapter.ConnectedParentViewHolder>(DIFF_CALLBACK) {

    interface Listener {
        /**
         * phone is the raw number from the item's user, and isBlockCaller is the item's
         * isBlockCallerId passed through unchanged.
         */
        fun onPhoneNumberClicked(
            phone: String,
            isBlockCaller: Boolean
        )

        fun onQuietHoursClicked()
    }

    /**
     * The class is inner so its click handlers can reach the adapter's listener.
     */
    inner class ConnectedParentViewHolder constructor(itemView: View) :
        BaseRecyclerViewHolder<ConnectedParentItem>(itemView) {

        @BindView(R.id.tv_pupil_parent_title)
        lateinit var tvPupilParentTitle: AppCompatTextView

        @BindView(R.id.tv_profile_role)
        lateinit var tvProfileRole: TextView

        @BindView(R.id.tv_profile_first_name)
        lateinit var tvFirstName: TextView

        @BindView(R.id.tv_profile_last_name)
        lateinit var tvLastName: TextView

        @BindView(R.id.tv_profile_phone1)
        lateinit var tvProfilePhone1: TextView

        @BindView(R.id.iv_profile_phone1_call)
        lateinit var ivProfilePhone1Call: ImageView

        @BindView(R.id.tv_profile_phone2)
        lateinit var tvProfilePhone2: TextView

        @BindView(R.id.iv_profile_phone2_call)
        lateinit var ivProfilePhone2Call: ImageView

        @BindView(R.id.tv_quiet_hours)
        lateinit var tvQuietHours: TextView

        @BindView(R.id.group_quiet_hours)
        lateinit var groupQuietHours: Group

        @BindView(R.id.iv_quiet_hours_icon)
        lateinit var ivQuietHoursIcon: ImageView

        @BindView(R.id.cl_phones)
        lateinit var clPhones: ConstraintLayout

        override fun onBindViewHolder(item: ConnectedParentItem) {
            val user = item.user

            // For parent items, the phone block shows only on the current user's own row. For
            // other items this visibility is not touched here.
            if (item.isParent) {
                clPhones.visibility = if (item.isCurrentUser) View.VISIBLE else View.GONE
            }

            // The heading number is the 1-based adapter position: position 0 shows "1", passed as
            // a string argument to the pupil_parent format.
            tvPupilParentTitle.text = context.getString(R.string.pupil_parent, "${adapterPosition + 1}")
            tvProfileRole.text = getParentRoleString(item.relation)

            tvFirstName.text = user.firstName
            tvLastName.text = user.lastName

            val phone1 = user.phoneNumber1
            // An empty string is set instead of skipping the assignment, so a reused row does not
            // keep the previous item's number.
            if (!phone1.isNullOrEmpty())
                tvProfilePhone1.text = user.phoneNumber1
            else
                tvProfilePhone1.text = ""
            // The call icon shows only for a non-empty number on a non-parent item. For example,
            // "123" with isParent false is visible, but with isParent true it is gone.
            ivProfilePhone1Call.visibility = if (phone1.isNullOrEmpty() || item.isParent)
                View.GONE else View.VISIBLE

            if (!TextUtils.isEmpty(user.phoneNumber2))
                tvProfilePhone2.text = user.phoneNumber2
            else
                tvProfilePhone2.text = ""

            val phone2 = user.phoneNumber2
            ivProfilePhone2Call.visibility = if (phone2.isNullOrEmpty() || item.isParent)
                View.GONE else View.VISIBLE

            // The group shows when either quiet flag is set. The branches below pick its text from
            // the flag combination.
            groupQuietHours.visibility =
                if (user.isQuietHoursEnabled || user.isQuietOnWeekends) View.VISIBLE else View.GONE

            // With both flags, the text is the local "from - to" range plus the weekends label. If
            // parsing fails, only the weekends label is kept, since that part needs no times.
            if (user.isQuietOnWeekends && user.isQuietHoursEnabled) {
                try {
                    val startFrom = DateTimeUtils.fromUtcToLocal(user.quietHoursFromUtc)
                    val finishTo = DateTimeUtils.fromUtcToLocal(user.quietHoursToUtc)
                    tvQuietHours.text =
                        "%s - %s %s".format(startFrom, finishTo, context.getString(R.string.quiet_hours_and_on_weekends))
                } catch (e: ParseException) {
                    e.printStackTrace()
                    tvQuietHours.setText(R.string.on_weekends)
                }

            } else if (user.isQuietHoursEnabled) {
                // With hours only and a time that can't be parsed, the whole group is hidden,
                // because nothing else would be left to show.
                try {
                    val startFrom = DateTimeUtils.fromUtcToLocal(user.quietHoursFromUtc)
                    val finishTo = DateTimeUtils.fromUtcToLocal(user.quietHoursToUtc)
                    tvQuietHours.text = "%s - %s".format(startFrom, finishTo)
                } catch (e: ParseException) {
                    e.printStackTrace()
                    groupQuietHours.visibility = View.GONE
                }
            } else if (user.isQuietOnWeekends) {
                tvQuietHours.setText(R.string.on_weekends)
            }

            // Handlers are set again on every bind so they act on the item now shown, not one from
            // an earlier bind.
            ivProfilePhone1Call.setOnClickListener {
                listener.onPhoneNumberClicked(item.user.phoneNumber1, item.isBlockCallerId)
            }
            ivProfilePhone2Call.setOnClickListener {
                listener.onPhoneNumberClicked(item.user.phoneNumber2, item.isBlockCallerId)
            }
            ivQuietHoursIcon.setOnClickListener {
                listener.onQuietHoursClicked()
            }
        }

        /**
         * Looks up a string resource named relationship_ plus the lowercased relation, so "Mother"
         * becomes relationship_mother. getIdentifier returns 0 when no such resource exists.
         */
        private fun getParentRoleString(parentRole: String): String {
            val resources = context.resources
            val parentRoleWithPrefix = "relationship_${parentRole.lowercase(Locale.getDefault())}"
            val identifier =
                resources.getIdentifier(parentRoleWithPrefix, "string", context.packageName)
            // Unknown relations fall back to the generic label
            val finalIdentifier = if (identifier == 0) R.string.relationship_other else identifier
            return context.getString(finalIdentifier)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConnectedParentViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_parent, parent, false)
        return ConnectedParentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ConnectedParentViewHolder, position: Int) {
        // When the item is null, the holder is left with whatever it showed before.
        val item = getItem(position)
        item?.let { holder.onBindViewHolder(it) }
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<ConnectedParentItem>() {
            override fun areItemsTheSame(
                oldItem: ConnectedParentItem,
                newItem: ConnectedParentItem
            ): Boolean {
                // Row identity is the user id, so changed data for the same user updates that row
                // instead of replacing it.
                return oldItem.user.id == newItem.user.id
            }

            override fun areContentsTheSame(
                oldItem: ConnectedParentItem,
                newItem: ConnectedParentItem
            ): Boolean {
                // Contents are compared with ConnectedParentItem's equals. Any difference it
                // reports rebinds the row.
                return oldItem == newItem
            }
        }
    }
}
