/*
 * Formats a Date as text in fixed day-first patterns, building a new SimpleDateFormat on each call
 * with the default locale and time zone, and wraps a Date in a Calendar.
 */
package com.eldatro.schoolfox.common.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.toDDMMYYYY(): String {
    return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(this)
}

fun Date.toDDMMYYYYwithSlashes(): String {
    return SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(this)
}

fun Date.toDDMMYYYYHHMM(): String {
    return SimpleDateFormat("dd.MM.yyyy - HH:mm", Locale.getDefault()).format(this)
}

fun Date.toDDMMYYYY_SPACE_HHMM(): String {
    return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(this)
}

fun Date.toDDMMYYYY_COMMA_HHMM(): String {
    return SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.getDefault()).format(this)
}

/**
 * Date and time parts have no separators, and Z appends the numeric zone offset (for example
 * +0100), so the text has no dots, slashes or colons.
 */
fun Date.toDDMMYYYY_HHMMSSZ(): String {
    return SimpleDateFormat("ddMMyyyy_HHmmssZ", Locale.getDefault()).format(this)
}

fun Date.toHHmm(): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
}

/**
 * The Calendar uses the default zone and locale and holds the same instant as this Date.
 */
fun Date.toCalendarDate(): Calendar {
    return Calendar.getInstance().also {
        it.time = this
    }
}
