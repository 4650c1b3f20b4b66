/*
 * String helpers for parsing dates and trimming version names.
 */
package com.eldatro.schoolfox.common.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.toDate(pattern:String, setup:SimpleDateFormat.() -> Unit = {}): Date {
    val simpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
    setup(simpleDateFormat)
    // setup configures the formatter before parsing; text that doesn't match the pattern throws
    // ParseException.
    return simpleDateFormat.parse(this)
}

fun String.fromDDMMYYYYwithSlashes(setup:SimpleDateFormat.() -> Unit = {}) = toDate("dd/MM/yyyy", setup)

/**
 * "1.2.3" gives "1.2"; a string without a dot is returned whole.
 */
fun String.toVersionName() = substringBeforeLast(".")
