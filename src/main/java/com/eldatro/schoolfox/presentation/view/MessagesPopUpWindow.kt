/*
 * Builds a pop-up menu of message actions from an inflated layout and shows it in a PopupWindow
 * sized to the menu's own measured content. ButterKnife binds the option views, and each option
 * reports its MenuMessagesItem to the listener and then closes the window. Call initPopUp before
 * showPopUpWindow, because the role-based visibility it sets decides the measured size. Every
 * dismissal also reports NONE, so the listener may get two calls per selection.
 */
package com.eldatro.schoolfox.presentation.view

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.dpToPx
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener

class MessagesPopUpWindow(context: Context) : LinearLayout(context) {

    /**
     * Replaced each time initPopUp rebinds, and released on detach.
     */
    private var unbinder: Unbinder? = null
    /**
     * Stays null until showPopUpWindow runs, so dismiss calls made before then do nothing; each
     * show creates a new window.
     */
    private var popUpWindow: PopupWindow? = null

    @BindView(R.id.cl_option_new_message)
    lateinit var clOptionNewMessage: ConstraintLayout
    @BindView(R.id.cl_option_create_survey)
    lateinit var clOptionCreateSurvey: ConstraintLayout
    @BindView(R.id.cl_option_create_event)
    lateinit var clOptionCreateEvent: ConstraintLayout
    @BindView(R.id.cl_option_emergency)
    lateinit var clOptionEmergency: ConstraintLayout
    @BindView(R.id.cl_option_video_lesson)
    lateinit var clOptionVideoLesson: ConstraintLayout
    @BindView(R.id.cl_option_new_absence)
    lateinit var clOptionNewAbsence: ConstraintLayout
    @BindView(R.id.ll_teacher_view)
    lateinit var llTeacherView: LinearLayout

    var listener: MenuListener? = null

    init {
        inflate(context, R.layout.pop_up_window_messages, this)
        unbinder = ButterKnife.bind(this)

        // Once showPopUpWindow has run, an option click calls the listener with its item, and the
        // dismiss that follows triggers the NONE callback.
        clOptionNewMessage.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_MESSAGE)
            popUpWindow?.dismiss()
        }
        clOptionCreateSurvey.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_SURVEY)
            popUpWindow?.dismiss()
        }
        clOptionCreateEvent.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_EVENT)
            popUpWindow?.dismiss()
        }
        clOptionEmergency.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_EMERGENCY)
            popUpWindow?.dismiss()
        }
        clOptionVideoLesson.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_VIDEO_LESSON)
            popUpWindow?.dismiss()
        }
        clOptionNewAbsence.setOnSingleClickListener {
            listener?.onItemClick(MenuMessagesItem.ITEM_ABSENCE)
            popUpWindow?.dismiss()
        }
    }

    /**
     * Unbinds and binds again before setting visibility: the teacher block shows only for
     * non-parents, and the absence option only for parents.
     */
    fun initPopUp(isParent: Boolean) {
        unbinder?.unbind()
        unbinder = null
        unbinder = ButterKnife.bind(this)

        llTeacherView.visibility = if (!isParent) { View.VISIBLE } else { View.GONE }
        clOptionNewAbsence.visibility = if (isParent) { View.VISIBLE } else { View.GONE }
    }

    fun showPopUpWindow(anchorView: View) {
        // Passing 0 gives UNSPECIFIED specs, so the view reports its natural size; children set to
        // GONE add nothing, which is why initPopUp must run first.
        measure(0, 0)
        val w = measuredWidth
        val h = measuredHeight
        // The final true makes the window focusable.
        popUpWindow = PopupWindow(this, w, h, true).apply {
            setBackgroundDrawable(context.drawable(R.drawable.pop_up_window_background))
            elevation = 6.dpToPx().toFloat()
        }

        // The offsets are raw pixels, with END keeping the menu at the anchor's trailing edge: on
        // API 23 and below the menu moves 20 px down, and on later levels 20 px up.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            popUpWindow?.showAsDropDown(anchorView, 0, (20), Gravity.END or Gravity.BOTTOM)
        } else {
            popUpWindow?.showAsDropDown(anchorView, 0, (-20), Gravity.END or Gravity.BOTTOM)
        }

        // Closing the PopUpWindow on a touch that no option consumes
        setOnTouchListener { v, event ->
            when (event?.action) {
                // Pressing on a part of the menu that no option consumes closes the window.
                MotionEvent.ACTION_DOWN -> {
                    popUpWindow?.dismiss()
                }
                MotionEvent.ACTION_UP -> {
                    v?.performClick()
                }
                else -> {
                }
            }
            // Returning true consumes every event that reaches this handler.
            true
        }
        // Fires on every dismissal, whether from an option, a stray touch or dismiss().
        popUpWindow?.setOnDismissListener {
            listener?.onItemClick(MenuMessagesItem.NONE)
        }
    }

    fun dismiss() {
        popUpWindow?.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops the window reference and unbinds the views, so later dismiss() calls do nothing.
        popUpWindow = null
        unbinder?.unbind()
        unbinder = null
    }

    interface MenuListener {
        fun onItemClick(item: MenuMessagesItem)
    }

    enum class MenuMessagesItem {
        ITEM_MESSAGE, ITEM_SURVEY, ITEM_EVENT, ITEM_EMERGENCY, ITEM_VIDEO_LESSON, ITEM_ABSENCE, NONE
    }

}
