/*
 * Shows a bottom sheet of actions for one drive item and reports the chosen Action to the caller.
 * newInstance stores whether the item is a file and the callback on the new sheet. When the view
 * is created, the sheet shows either rename or edit, depending on that flag. A tap on edit, rename
 * or delete is mapped to an Action, passed to the callback and followed by dismissal.
 */
package com.eldatro.schoolfox.presentation.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.dialog.BaseBottomSheetDialog
import com.eldatro.schoolfox.presentation.model.foxdrive.Action

class ActionFoxDriveBottomSheetDialog : BaseBottomSheetDialog() {

    @BindView(R.id.tv_edit)
    lateinit var tvEdit: TextView

    @BindView(R.id.tv_rename)
    lateinit var tvRename: TextView

    @BindView(R.id.view_edit_divider)
    lateinit var viewEditDivider: View

    @BindView(R.id.view_rename_divider)
    lateinit var viewRenameDivider: View

    /**
     * Set only by newInstance; it stays null on an instance built any other way.
     */
    private var callback: ((Action) -> Unit)? = null

    private var isFile: Boolean = false

    companion object {
        const val TAG = "ActionFoxDriveBottomSheetDialog"

        fun newInstance(isFile: Boolean, callback: (Action) -> Unit): BottomSheetDialogFragment =
                ActionFoxDriveBottomSheetDialog().apply {
                    this.callback = callback
                    this.isFile = isFile
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Recreated by the system, the sheet has neither its item's kind nor the callback, so it
        // closes instead of offering actions that would go nowhere.
        if (callback == null) return dismiss()
        // Exactly one of rename and edit is visible, each together with its divider: isFile = true
        // shows rename and hides edit, and false does the reverse. Delete is never hidden.
        tvRename.visibility = if (isFile) View.VISIBLE else View.GONE
        viewRenameDivider.visibility = if (isFile) View.VISIBLE else View.GONE

        tvEdit.visibility = if (isFile) View.GONE else View.VISIBLE
        viewEditDivider.visibility = if (isFile) View.GONE else View.VISIBLE
    }

    @OnClick(R.id.tv_edit, R.id.tv_rename, R.id.tv_delete)
    fun onClick(view: View) {
        // Only the three ids bound by @OnClick reach here, so the else branch cannot occur for
        // them.
        val action = when (view.id) {
            R.id.tv_edit -> Action.EDIT
            R.id.tv_rename -> Action.RENAME
            R.id.tv_delete -> Action.DELETE
            else -> throw IllegalArgumentException("Unknown action type")
        }
        // The callback runs before dismiss, so the caller handles the action while the sheet is
        // still attached.
        callback?.invoke(action)
        dismiss()
    }

    override fun getLayoutId(): Int = R.layout.bottom_sheet_dialog_fox_drive_folder_action
}
