/*
 * Offers four sort choices and hands the chosen SortType to a callback. A single handler is bound
 * to all four row views. It maps the tapped view's id to a SortType, calls the callback and then
 * closes the sheet.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.view.View
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.presentation.base.dialog.BaseBottomSheetDialog

class SortFoxDriveBottomSheetDialog : BaseBottomSheetDialog() {

    companion object {
        const val TAG = "FoxDriveSortByBottomSheetDialog"

        fun newInstance(callback: (SortType) -> Unit): BottomSheetDialogFragment =
            SortFoxDriveBottomSheetDialog()
                .apply {
                    this.callback = callback
                }
    }

    /**
     * When newInstance receives no callback, tapping a row only dismisses the sheet.
     */
    private var callback: ((SortType) -> Unit)? = null

    @OnClick(
        R.id.vg_name_ascending,
        R.id.vg_name_descending,
        R.id.vg_last_edited_ascending,
        R.id.vg_last_edited_descending
    )
    /**
     * The else branch can only be reached if the handler is bound to an id that the when does not
     * list.
     */
    fun onSortClick(view: View) {
        val sortType = when (view.id) {
            R.id.vg_name_ascending -> SortType.NAME_ASCENDING
            R.id.vg_name_descending -> SortType.NAME_DESCENDING
            R.id.vg_last_edited_ascending -> SortType.LAST_EDITED_ASCENDING
            R.id.vg_last_edited_descending -> SortType.LAST_EDITED_DESCENDING
            else -> throw IllegalArgumentException("Unknown sort type")
        }

        // The callback runs before dismiss, while the fragment is still attached.
        callback?.invoke(sortType)
        dismiss()
    }

    override fun getLayoutId() = R.layout.bottom_sheet_dialog_fox_drive_sort
}
