/*
 * Shows a white, bold, all-caps label on a tinted background that marks a timetable entry as
 * substituted or cancelled. Each constructor applies the same styling and starts in the REPLACED
 * look. setType later swaps both the string and the background drawable for the given type.
 */
package com.eldatro.schoolfox.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType

class TimetableChangesIconView : AppCompatTextView {

    constructor(context: Context) : super(context) {
        setType(TimetableReplacementType.REPLACED)
        isAllCaps = true
        setTextColor(Color.WHITE)
        // getDimension returns pixels as a Float and toInt truncates, so a one_dip of 2.625px
        // becomes 2px of vertical padding.
        val indent = resources.getDimension(R.dimen.one_dip).toInt()
        val horizontal = resources.getDimension(R.dimen.std_padding).toInt()
        setPadding(horizontal, indent, horizontal, indent)
        gravity = Gravity.CENTER

        // Passing the current typeface keeps its family and only adds the bold style.
        setTypeface(typeface, Typeface.BOLD)
        invalidate()
    }

    constructor(context: Context, attrs : AttributeSet) : super(context, attrs) {
        setType(TimetableReplacementType.REPLACED)
        isAllCaps = true
        setTextColor(Color.WHITE)
        val indent = resources.getDimension(R.dimen.one_dip).toInt()
        val horizontal = resources.getDimension(R.dimen.std_padding).toInt()
        setPadding(horizontal, indent, horizontal, indent)
        gravity = Gravity.CENTER

        setTypeface(typeface, Typeface.BOLD)
        invalidate()
    }

    /**
     * All three constructors repeat the same setup, so a styling change must be made in each of
     * them.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setType(TimetableReplacementType.REPLACED)
        isAllCaps = true
        setTextColor(Color.WHITE)
        val indent = resources.getDimension(R.dimen.one_dip).toInt()
        val horizontal = resources.getDimension(R.dimen.std_padding).toInt()
        setPadding(horizontal, indent, horizontal, indent)
        gravity = Gravity.CENTER

        setTypeface(typeface, Typeface.BOLD)
        invalidate()
    }

    fun setType(type: TimetableReplacementType) {
        var textId: Int
        var drawableId: Int

        // Both vars must be assigned on every path, so a new TimetableReplacementType constant
        // stops compilation until it gets a branch here.
        when(type) {
            TimetableReplacementType.REPLACED -> {
                textId = R.string.timetable_substituted_text
                drawableId = R.drawable.bg_timetable_substituted
            }
            TimetableReplacementType.CANCELLED -> {
                textId = R.string.timetable_cancelled_text
                drawableId = R.drawable.bg_timetable_cancelled
            }
        }

        setText(textId)
        background = context.drawable(drawableId)
    }
}
