/*
 * Checkbox that ignores toggle, and so plain user clicks, while isManual is true; only setChecked
 * changes its state then.
 */
package com.eldatro.schoolfox.presentation.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatCheckBox

class ManualCheckBox : AppCompatCheckBox {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Defaults to true, so toggling stays blocked until a caller sets this to false.
     */
    var isManual = true

    override fun toggle() {
        if (isManual) return
        super.toggle()
    }
}
