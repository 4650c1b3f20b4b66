/*
 * Maps a day-of-week number to its localized name from the app's string resources.
 */
package com.eldatro.schoolfox.common.extension

import android.content.Context
import com.eldatro.schoolfox.R

class StringUtils {

    companion object {
        fun converterDayOfWeekToString(context : Context, dayOfWeek : Int): String {
         // Numbering runs from 1 for Monday to 7 for Sunday, unlike Calendar where 1 is Sunday;
         // any other value yields an empty string.
         return when(dayOfWeek) {
                1 -> context.getString(R.string.day_name_monday)
                2 -> context.getString(R.string.day_name_tuesday)
                3 -> context.getString(R.string.day_name_wednesday)
                4 -> context.getString(R.string.day_name_thursday)
                5 -> context.getString(R.string.day_name_friday)
                6 -> context.getString(R.string.day_name_saturday)
                7 -> context.getString(R.string.day_name_sunday)
                else -> ""
             }
        }
    }

}
