/*
 * Lets the user edit a file name in a bottom sheet and passes the edited text to a callback on
 * save. newInstance stores the starting text and the callback. onCreate applies the sheet style,
 * and onViewCreated fills the field, limits its length and focuses it. Each text change enables or
 * disables the save button, so a blank name cannot be submitted.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.dialog.BaseBottomSheetDialog

class RenameFileBottomSheetDialog : BaseBottomSheetDialog() {
    companion object {
        const val TAG = "RenameFileBottomSheetDialog"

        fun newInstance(text: String, callback: (String) -> Unit): BottomSheetDialogFragment =
            RenameFileBottomSheetDialog()
                .apply {
                    this.text = text
                    this.callback = callback
                }
    }

    @BindView(R.id.et_text)
    lateinit var etText: TextView

    @BindView(R.id.btn_save)
    lateinit var btnSave: ImageButton

    private var text: String? = null
    private var callback: ((String) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle must run in onCreate, before the dialog is created, for the style to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        text?.let { etText.text = it }
        // Input beyond 200 characters is refused as the user types. Assigning the array replaces
        // any filters the field already had.
        etText.filters = arrayOf(InputFilter.LengthFilter(200))
        etText.setHint(R.string.file_name)
        etText.requestFocus()
    }

    override fun getLayoutId() = R.layout.dialog_bottom_sheet_edit_text

    @OnTextChanged(R.id.et_text)
    fun onTextChange(text: CharSequence) {
        // isBlank treats whitespace-only text as empty, so "   " disables save.
        btnSave.isEnabled = !text.isBlank()
    }

    @OnClick(R.id.btn_save)
    fun onSaveClick() {
        // The name is passed exactly as typed, without trimming. With no callback, the sheet just
        // closes.
        callback?.invoke(etText.text.toString())

        dismiss()
    }
}
