/*
 * Fills one school row from an InventoryItem.School: it tints the colour bar, shows the school
 * name, shows the add and admin controls only when the item allows them, and wires the four
 * controls to separate listener callbacks.
 */
package com.eldatro.schoolfox.presentation.adapter.inventories

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView

import com.google.android.material.button.MaterialButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem

class SchoolInventoryItemViewHolder(itemView: View, listener: InventoryItemsAdapter.OnItemClickListener) : BaseInventoryItemViewHolder<InventoryItem.School>(itemView, listener) {

    @BindView(R.id.view_color_bar)
    lateinit var vColorBar: View

    @BindView(R.id.tv_school_name)
    lateinit var tvSchoolName: TextView

    @BindView(R.id.btn_admin)
    lateinit var btnAdmin: MaterialButton

    @BindView(R.id.iv_add)
    lateinit var ivAdd: ImageView

    @BindView(R.id.btn_news)
    lateinit var btnNews: MaterialButton

    @BindView(R.id.btn_timetable)
    lateinit var btnTimetable: MaterialButton

    override fun onBindViewHolder(item: InventoryItem.School) {

        // A colour code that cannot be parsed leaves the bar transparent rather than failing the
        // bind.
        try {
            vColorBar.setBackgroundColor(Color.parseColor(item.colorCode))
        } catch (e: Exception) {
            vColorBar.setBackgroundColor(Color.TRANSPARENT)
        }

        tvSchoolName.text = item.name

        // GONE takes hidden controls out of the layout; both flags are set on every bind, so a
        // reused row drops controls the new school lacks.
        ivAdd.visibility = if (item.canCreateClass) View.VISIBLE else View.GONE
        btnAdmin.visibility = if (item.isFoxAdmin) View.VISIBLE else View.GONE

        // Handlers are attached even to hidden controls, and each bind replaces the previous
        // item's handlers.
        ivAdd.setOnSingleClickListener { listener.onAddClicked(item) }
        btnAdmin.setOnSingleClickListener { listener.onAdminClicked(item) }
        // Unlike the other three callbacks, news receives only the school id and admin flag, not
        // the whole item.
        btnNews.setOnSingleClickListener { listener.onSchoolInfoClicked(item.schoolId, item.isFoxAdmin) }
        btnTimetable.setOnSingleClickListener { listener.onCalendarClicked(item) }
    }
}
