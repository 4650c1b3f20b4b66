package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.model.timetable.TimetableReplacementType

import java.util.Locale

/**
 * Matching ignores case. Any value other than CANCELLED, including an empty string, maps to
 * REPLACED.
 */
fun String.toReplacementType(): TimetableReplacementType {
    return when (uppercase(Locale.getDefault())) {
        TimetableReplacementType.REPLACED.toString() -> TimetableReplacementType.REPLACED
        TimetableReplacementType.CANCELLED.toString() -> TimetableReplacementType.CANCELLED
        else -> TimetableReplacementType.REPLACED
    }
}
