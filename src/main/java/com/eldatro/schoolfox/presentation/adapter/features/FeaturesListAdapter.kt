/*
 * Shows a list of FeatureType values in a RecyclerView, with one item_feature row per value.
 * onCreateViewHolder inflates a row, and onBindViewHolder passes the item at that position to the
 * holder, which sets the title, the icon and two availability columns. The companion DIFF_CALLBACK
 * lets the base list adapter compare old and new lists, matching rows by enum ordinal and contents
 * by equality.
 */
package com.eldatro.schoolfox.presentation.adapter.features

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setImageResource
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.data.enums.FeatureType
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder

class FeaturesListAdapter: BaseListAdapter<FeatureType, FeaturesListAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView but leaves attaching to it.
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_feature, viewGroup, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBindViewHolder(item)
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<FeatureType>(itemView) {

        @BindView(R.id.tv_title)
        lateinit var tvTitle: TextView

        @BindView(R.id.iv_icon)
        lateinit var ivIcon: ImageView

        @BindView(R.id.iv_available_in_basic)
        lateinit var ivAvailableInBasic: ImageView

        @BindView(R.id.iv_available_in_plus)
        lateinit var ivAvailableInPlus: ImageView

        @BindView(R.id.tv_available_in_plus)
        lateinit var tvAvailableInPlus: TextView

        override fun onBindViewHolder(item: FeatureType) {
            tvTitle.setText(item.titleResId)
            ivIcon.setImageResource(item.drawableResId)
            // The basic column shows the close drawable for plus features and the check drawable
            // otherwise, and the colour follows the same isPlus test: red for plus, green
            // otherwise.
            val icon = if (item.isPlus) {
                R.drawable.ic_close_new
            } else {
                R.drawable.ic_check_new
            }
            val color = if (item.isPlus) {
                context.color(R.color.colorNotificationsRed)
            } else {
                context.color(R.color.green)
            }
            ivAvailableInBasic.setImageResource(icon, color = color)
            // Three features, matched by their title string, show a limit text in the plus column
            // in place of its icon, and every other feature shows the icon. Each branch sets the
            // visibility of both views because a recycled holder keeps whatever the previous item
            // set.
            when (item.titleResId) {
                R.string.emergency_sms -> {
                    ivAvailableInPlus.gone()
                    tvAvailableInPlus.visible()
                    tvAvailableInPlus.text = context.getString(R.string.emergency_sms_limit)
                }
                R.string.cloud_storage -> {
                    ivAvailableInPlus.gone()
                    tvAvailableInPlus.visible()
                    tvAvailableInPlus.text = context.getString(R.string.storage_limit)
                }
                R.string.video_lessons -> {
                    ivAvailableInPlus.gone()
                    tvAvailableInPlus.visible()
                    tvAvailableInPlus.text = context.getString(R.string.video_lesson_limit)
                }
                else -> {
                    ivAvailableInPlus.visible()
                    tvAvailableInPlus.gone()
                }
            }
        }

    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<FeatureType>() {

            override fun areItemsTheSame(oldItem: FeatureType, newItem: FeatureType): Boolean {
                // Two enum constants share an ordinal only when they are the same constant, so
                // this check and areContentsTheSame give the same answer.
                return oldItem.ordinal == newItem.ordinal
            }

            override fun areContentsTheSame(oldItem: FeatureType, newItem: FeatureType): Boolean {
                return oldItem == newItem
            }
        }
    }
}
