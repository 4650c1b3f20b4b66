/*
 * Turns a deep link whose text contains messages into a PushIntent: the URI fragment is split into
 * key/value pairs, its last segment becomes the message id, and class and child ids come from
 * those pairs. A null link or any other link gives null.
 */
package com.eldatro.schoolfox.data.helpers

import android.net.Uri
import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.presentation.model.main.PushIntent

class LinkParseHelper {
    fun getIntentFromLink(deepLinkData: Uri?): PushIntent? {
        return if (deepLinkData != null) {
            val strData = deepLinkData.toString()
            if (strData != null) {

                if (strData.contains("messages")) {
                    var map = getMapFromString(deepLinkData.fragment.toString())

                    val messagesParams = if (map.containsKey(KEY_MESSAGE)) {
                        MessagesParams(messageId = map[KEY_MESSAGE])
                    } else {
                        null
                    }

                    // With a parent value present, classId takes the class value, otherwise the
                    // teacher value; childId is the parent value, or null when absent.
                    return PushIntent(
                        messagesParams,
                        null,
                        classId = if (map[KEY_PARENT].isNullOrEmpty()) {
                            map[KEY_TEACHER]
                        } else {
                            map[KEY_CLASS]
                        },
                        childId = map[KEY_PARENT]
                    )
                } else {
                    null
                }

            } else {
                null
            }
        } else {
            null
        }
    }

    // Reads "key/value" pairs from the fragment path before "/messages"; the last segment is the message id
    private fun getMapFromString(link: String): Map<String, String> {
        val map = mutableMapOf<String, String>()
        var str = link.substringAfter("/").substringBefore("/$KEY_MESSAGE")

        // For /class/5/parent/7/messages/42, str starts as class/5/parent/7; each pass stores one
        // pair and drops two segments, giving class=5 and parent=7, then messages=42.
        while (str.isNotEmpty()) {
            map[str.substringBefore("/")] = str.substringAfter("/").substringBefore("/")
            str =
                str.substringAfter("/", missingDelimiterValue = "").substringAfter("/", missingDelimiterValue = "")
        }

        map[KEY_MESSAGE] = link.substringAfterLast("/")

        return map
    }
}
