/*
 * Extension helpers that hide the soft keyboard, read view geometry, switch visibility, hit-test
 * text fields and restyle Android widgets. The functions share no state and can be called in any
 * order. visibleOrGone and visibleOrInvisible call visible, gone and invisible. The "Safely"
 * setters skip the widget call when the current value already matches.
 */
@file:JvmName("ViewExtenstionsKt")

package com.eldatro.schoolfox.common.extension

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.Typeface.BOLD
import android.graphics.Typeface.NORMAL
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.transition.Transition

import com.google.android.material.radiobutton.MaterialRadioButton
import com.eldatro.schoolfox.R

fun View.hideKeyboard() {
    context.getSystemService(Context.INPUT_METHOD_SERVICE)
        .let { it as InputMethodManager }
        .hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Unlike hideKeyboard's flag 0, HIDE_IMPLICIT_ONLY leaves a keyboard open if it was shown
 * explicitly.
 */
fun View.hideKeyboardImplicit() {
    context.getSystemService(Context.INPUT_METHOD_SERVICE)
        .let { it as InputMethodManager }
        .hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
}

fun View.getLocationOnScreen() : Point {
    val location = intArrayOf(0, 0)
    // This resolves to the member View.getLocationOnScreen(IntArray), not to this extension,
    // because members take precedence, so there is no recursion; it writes x then y.
    getLocationOnScreen(location)
    return Point(location[0], location[1])
}

fun Toolbar.getStaticHeight(): Int {
    val styledAttributes =
        context.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize))
    // A value of -1 is returned when the theme does not define actionBarSize.
    val toolbarHeight = styledAttributes.getDimensionPixelSize(0, -1)
    // The TypedArray is recycled only after its value has been read.
    styledAttributes.recycle()

    return toolbarHeight
}

/**
 * Each callback defaults to a no-op, so callers pass only the ones they need by name; returning
 * the Transition allows chaining.
 */
inline fun Transition.addListener(
    crossinline onEnd: (Transition) -> Unit = {},
    crossinline onResume: (Transition) -> Unit = {},
    crossinline onPause: (Transition) -> Unit = {},
    crossinline onStart: (Transition) -> Unit = {},
    crossinline onCancel: (Transition) -> Unit = {}
): Transition{
    // This is the member addListener(TransitionListener), not this overload.
    addListener(object : Transition.TransitionListener{
        override fun onTransitionEnd(transition: Transition) {
            onEnd.invoke(transition)
        }

        override fun onTransitionResume(transition: Transition) {
            onResume.invoke(transition)
        }

        override fun onTransitionPause(transition: Transition) {
            onPause.invoke(transition)
        }

        override fun onTransitionCancel(transition: Transition) {
            onCancel.invoke(transition)
        }

        override fun onTransitionStart(transition: Transition) {
            onStart.invoke(transition)
        }
    })
    return this
}
fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visibleOrGone(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        gone()
    }
}
fun View.visibleOrInvisible(visible: Boolean) {
    if (visible) {
        visible()
    } else {
        invisible()
    }
}
fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

// Whether an EditText in this view hierarchy covers the given screen point.
fun View.getViewByXY(x: Int, y: Int): Boolean {
    // Children are searched depth-first and the first EditText hit wins, so a ViewGroup itself
    // only answers false after all children miss.
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val touchArea = getChildAt(i).getViewByXY(x, y)
            if (touchArea) {
                return true
            }
        }
    }

    when(this) {
        is EditText -> {
            val rect = Rect()
            // Only the on-screen part of the field counts, in root-window coordinates, so a partly
            // scrolled-off field matches only where it shows.
            getGlobalVisibleRect(rect)
            return rect.contains(x, y)
        }
        else -> return false
    }
}

fun View.setOnSingleClickListener(clickListener: View.OnClickListener?) {
    // A null listener clears any existing click listener instead of wrapping it.
    clickListener?.let { setOnClickListener(OnSingleClickListener(clickListener = it)) } ?: setOnClickListener(null)
}

fun ImageView.setImageResource(
    resId: Int,
    size: Int = 0,
    color: Int = 0
) {
    // The default size and color of 0 are passed unchanged to the three-argument getDrawable on
    // Context.
    setImageDrawable(context.getDrawable(resId, size, color))
}

fun TextView.setTextSafely(text: CharSequence?) {
    // Only the characters are compared, so "abc" replaced by a styled "abc" is skipped and the new
    // spans are lost. A null argument always differs from the current string and is set.
    if (this.text.toString() != text?.toString()) {
        this.text = text
    }
}

fun Spinner.setSelectionSafely(position: Int) {
    if (selectedItemPosition == position) return

    setSelection(position)
}

// Replaces the picker's private divider drawable via reflection.
@SuppressLint("DiscouragedPrivateApi")
fun NumberPicker.setSeparatorColor(separatorColor: Int) {
    // Only fields declared on NumberPicker itself are scanned; if none matches, nothing changes.
    NumberPicker::class.java.declaredFields.forEach {
        if (it.name == "mSelectionDivider") {
            it.isAccessible = true
            try {
                it[this] = ColorDrawable(separatorColor)
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            return
        }
    }
}

infix fun AppCompatCheckBox.setTextStyle(isChecked: Boolean) {
    // A null typeface makes TextView use the default family in the chosen style; the three
    // overloads behave identically.
    setTypeface(null, if (isChecked) BOLD else NORMAL)
}

infix fun CheckBox.setTextStyle(isChecked: Boolean) {
    setTypeface(null, if (isChecked) BOLD else NORMAL)
}

infix fun MaterialRadioButton.setTextStyle(isChecked: Boolean) {
    setTypeface(null, if (isChecked) BOLD else NORMAL)
}
