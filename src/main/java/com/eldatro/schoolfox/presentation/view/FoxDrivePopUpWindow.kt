/*
 * Popup menu view with four option rows (note, link, file, folder): a click reports that item to
 * the listener, then closes the popup. showPopUpWindow measures the view and shows it in a
 * focusable PopupWindow below the anchor. Every dismissal reports NONE, so a chosen item is always
 * followed by NONE. The popUpWindow and unbinder fields are released when the view leaves the
 * window.
 */
package com.eldatro.schoolfox.presentation.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.dpToPx
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener

class FoxDrivePopUpWindow(context: Context) : LinearLayout(context) {
    var listener: MenuListener? = null
    private var popUpWindow: PopupWindow? = null
    private var unbinder: Unbinder? = null

    @BindView(R.id.tv_storage) lateinit var tvStorage: TextView
    @BindView(R.id.rl_option_note) lateinit var rlOptionNote: ConstraintLayout
    @BindView(R.id.rl_option_link) lateinit var rlOptionLink: ConstraintLayout
    @BindView(R.id.rl_option_file) lateinit var rlOptionFile: ConstraintLayout
    @BindView(R.id.rl_option_folder) lateinit var rlOptionFolder: ConstraintLayout

    init {
        inflate(context, R.layout.pop_up_window_fox_drive, this)
        // Binding must follow the inflate so the BindView fields exist before the click listeners
        // below use them.
        unbinder = ButterKnife.bind(this)
        rlOptionNote.setOnSingleClickListener(View.OnClickListener {
            listener?.onItemClick(MenuFoxDriveItem.ITEM_NOTE)
            popUpWindow?.dismiss()
        })
        rlOptionLink.setOnSingleClickListener(View.OnClickListener {
            listener?.onItemClick(MenuFoxDriveItem.ITEM_LINK)
            popUpWindow?.dismiss()
        })
        rlOptionFile.setOnSingleClickListener(View.OnClickListener {
            listener?.onItemClick(MenuFoxDriveItem.ITEM_FILE)
            popUpWindow?.dismiss()
        })
        rlOptionFolder.setOnSingleClickListener(View.OnClickListener {
            listener?.onItemClick(MenuFoxDriveItem.ITEM_FOLDER)
            popUpWindow?.dismiss()
        })
    }

    // Releases the previous view bindings and binds the views again
    fun initPopUp() {
        unbinder?.unbind()
        unbinder = null
        unbinder = ButterKnife.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the reference makes dismiss a no-op until showPopUpWindow creates a new popup.
        popUpWindow = null
        unbinder?.unbind()
        unbinder = null
    }

    fun setText(text: String) {
        tvStorage.text = text
    }

    fun showPopUpWindow(anchorView: View) {

        // UNSPECIFIED specs let the content take its natural size, which then becomes the popup's
        // fixed width and height.
        measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        val w = measuredWidth
        val h = measuredHeight

        // The true argument makes the popup focusable.
        popUpWindow = PopupWindow(this, w, h, true)
        popUpWindow?.setBackgroundDrawable(context.drawable(R.drawable.pop_up_window_background))
        popUpWindow?.elevation = 6.dpToPx().toFloat()
        // The vertical offset is 20 pixels downward on API 23 and below, and 20 pixels upward on
        // newer versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            popUpWindow?.showAsDropDown(anchorView, 0, 20, Gravity.BOTTOM or Gravity.END)
        else
            popUpWindow?.showAsDropDown(anchorView, 0, -20, Gravity.BOTTOM or Gravity.END)
        // A press on the content itself dismisses the popup and a release forwards to
        // performClick; every event is consumed.
        setOnTouchListener { view, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> popUpWindow?.dismiss()
                MotionEvent.ACTION_UP -> view?.performClick()
                else -> return@setOnTouchListener true
            }
            true
        }

        // The listener is set after showing and runs on any dismissal, so an option click triggers
        // two calls: the item, then NONE.
        popUpWindow?.setOnDismissListener(PopupWindow.OnDismissListener {
            listener?.onItemClick(MenuFoxDriveItem.NONE)
        })
    }

    fun dismiss() {
        popUpWindow?.dismiss()
    }

    /**
     * NONE means the popup closed.
     */
    enum class  MenuFoxDriveItem {
        ITEM_NOTE, ITEM_LINK, ITEM_FILE, ITEM_FOLDER, NONE
    }

    interface MenuListener {
        fun onItemClick(item: MenuFoxDriveItem)
    }

}
