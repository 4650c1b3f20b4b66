/*
 * Guesses a MIME type from a file name with every '#' removed; any thrown exception yields an
 * empty string.
 */
package com.eldatro.schoolfox.utils

import java.net.URLConnection

object NewFileUtils {

    @JvmStatic
    fun guessContentTypeFromName(fileName: String?): String {
        return try {
            URLConnection.guessContentTypeFromName(fileName?.replace("#", ""))
        } catch (e: Exception) {
            ""
        }

    }
}
