package com.eldatro.schoolfox.common.extension

import android.content.res.Resources
import android.util.DisplayMetrics
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Calendar
import kotlin.math.abs

/**
 * Rounds to a whole number with no grouping, ties going to the even neighbour: 2.5f gives "2" and
 * 3.5f gives "4".
 */
fun Float.toMegabytesFormat(): String {
    return DecimalFormat.getNumberInstance().apply {
        maximumFractionDigits = 0
        isGroupingUsed = false
        roundingMode = RoundingMode.HALF_EVEN
    }.format(this)
}

/**
 * Divides by 1,048,576 and drops the sign: 2,097,152 and -2,097,152 both give 2.0.
 */
fun Long.toGigabytes(): Float {
    return abs(this / 1_048_576f)
}

/**
 * Truncates toward zero: 10 dp at density 2.625 gives 26.25, returned as 26.
 */
fun Int.dpToPx(displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics): Int {
    return (this * displayMetrics.density).toInt()
}

fun Float.dpToPx(displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics): Int {
    return (this * displayMetrics.density).toInt()
}

fun Int.pxToDp(displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics): Int {
    return (this / displayMetrics.density).toInt()
}

/**
 * Multiplies by 1,048,576 in Long arithmetic, so 5 gives 5,242,880; very large inputs overflow.
 */
fun Long.toBytesFromMb(): Long {
    return this * 1024 * 1024
}

/**
 * Calendar numbers Sunday as 1 and Monday as 2, so this maps Monday to 1 through Saturday to 6 and
 * Sunday to 7.
 */
fun Int.toDayOfWeek(): Int {
    return if (this == Calendar.SUNDAY) 7 else this - 1
}
