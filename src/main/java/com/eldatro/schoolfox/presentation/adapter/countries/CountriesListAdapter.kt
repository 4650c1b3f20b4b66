package com.eldatro.schoolfox.presentation.adapter.countries

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.DiffUtil
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.adapter.BaseListAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseRecyclerViewHolder
import com.eldatro.schoolfox.presentation.model.countries.CountryListItem

/**
 * Clicks only report the item through callback; this adapter never changes isSelected itself.
 */
class CountriesListAdapter(private val callback: (CountryListItem) -> Unit) :
        BaseListAdapter<CountryListItem, CountriesListAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        val view = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.item_filter, viewGroup, false)

        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val filter = getItem(position)
        holder.onBindViewHolder(filter)
    }

    inner class ViewHolder(itemView: View) : BaseRecyclerViewHolder<CountryListItem>(itemView) {

        @BindView(R.id.filter_title)
        lateinit var tvTitle: AppCompatCheckedTextView

        override fun onBindViewHolder(item: CountryListItem) {
            tvTitle.isChecked = item.isSelected
            tvTitle.text = item.country.nativeName
            // Set on every bind, so a recycled row reports the item it now shows, not an earlier
            // one.
            itemView.setOnClickListener {
                callback.invoke(item)
            }
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CountryListItem>() {

            override fun areItemsTheSame(oldItem: CountryListItem, newItem: CountryListItem): Boolean {
                // Identity is the country id, so a row whose selection changes is updated in place
                // instead of removed and reinserted.
                return oldItem.country.id == newItem.country.id
            }

            override fun areContentsTheSame(oldItem: CountryListItem, newItem: CountryListItem): Boolean {
                // Whether a row rebinds depends on CountryListItem.equals; a new isSelected
                // redraws the check mark only if equals compares it.
                return oldItem == newItem
            }
        }
    }
}
