/*
 * Shows a bottom sheet with a number wheel limited to the bounds given to newInstance, and reports
 * the user's choice through a listener. The factory stores the bounds, the preselected value and
 * the listener in plain fields. Once the views are bound, onViewCreated copies these fields into
 * the picker. The save and clear buttons each notify the listener and then dismiss the sheet.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.os.Bundle
import android.view.View
import android.widget.NumberPicker
import butterknife.BindView
import butterknife.OnClick
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setSeparatorColor
import com.eldatro.schoolfox.presentation.base.dialog.BaseBottomSheetDialog

class NumberPickerBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Callback contract: onNumberSelected receives the wheel's value when save is tapped, and
     * onClearClicked fires for the clear button without any value.
     */
    interface NumberPickerListener {
        fun onNumberSelected(number: Int)
        fun onClearClicked()
    }

    @BindView(R.id.np_number_picker)
    lateinit var npNumberPicker: NumberPicker

    private var minValue: Int = 0
    private var maxValue: Int = 0
    private var currentValue: Int? = null
    private var listener: NumberPickerListener? = null

    companion object {
        fun newInstance(
            minValue: Int,
            maxValue: Int,
            currentValue: Int? = null,
            listener: NumberPickerListener? = null
        ): BottomSheetDialogFragment = NumberPickerBottomSheetDialog().apply {
            this.minValue = minValue
            this.maxValue = maxValue
            this.currentValue = currentValue
            this.listener = listener
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Show the bottom sheet fully expanded
        dialog?.setOnShowListener {
            val bottomSheetDialog = it as? BottomSheetDialog
            bottomSheetDialog?.let { bsDialog ->
                val bt = bsDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return@setOnShowListener
                BottomSheetBehavior.from(bt).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        npNumberPicker.setSeparatorColor(requireContext().color(R.color.colorPrimary))

        npNumberPicker.minValue = minValue
        npNumberPicker.maxValue = maxValue
        // A null currentValue preselects the lower bound, so newInstance(1, 10) opens on 1.
        npNumberPicker.value = currentValue ?: minValue
    }

    @OnClick(R.id.btn_save)
    fun onSaveClicked() {
        // Reads the wheel's value at click time. With no listener, the sheet simply closes.
        listener?.onNumberSelected(npNumberPicker.value)
        dismiss()
    }

    @OnClick(R.id.btn_clear)
    fun onClearClicked() {
        listener?.onClearClicked()
        dismiss()
    }

    override fun getLayoutId() = R.layout.bottom_sheet_dialog_number_picker
}
