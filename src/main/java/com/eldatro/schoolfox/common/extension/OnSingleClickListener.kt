/*
 * Wraps a click listener so clicks after the first are dropped until intervalMs later.
 */
package com.eldatro.schoolfox.common.extension

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class OnSingleClickListener(
    private val clickListener: View.OnClickListener,
    private val intervalMs: Long = 1000
) : View.OnClickListener {
    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        // getAndSet lets a single click through and blocks the rest until the delayed callback
        // posted on the view resets the flag.
        if (canClick.getAndSet(false)) {
            v?.apply {
                postDelayed({ canClick.set(true) }, intervalMs)
                clickListener.onClick(v)
            }
        }
    }
}
