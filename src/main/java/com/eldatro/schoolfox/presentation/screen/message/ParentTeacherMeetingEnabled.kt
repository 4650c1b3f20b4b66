/*
 * A predicate over a two-element list that returns true only when the first element is true and
 * the second is MessagesFilter.EVENTS.
 */
package com.eldatro.schoolfox.presentation.screen.message

import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter

internal object ParentTeacherMeetingEnabled : (List<Any?>) -> Boolean {
    override operator fun invoke(data: List<Any?>): Boolean {
        // The index access and casts throw on a shorter list or a wrongly typed element.
        val pupilId = data[0] as Boolean
        val filter = data[1] as MessagesFilter
        return pupilId && filter == MessagesFilter.EVENTS
    }
}
