/*
 * Names two pupil sort orders, each with a string value, and builds a comparator by first or last
 * name; every participant passed in must hold a Pupils, or the cast throws ClassCastException.
 */
package com.eldatro.schoolfox.presentation.model.pupils

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

enum class SortingOrder(val value: String) {
    PUPIL_FIRST_NAME("ByFirstName"),
    PUPIL_LAST_NAME("ByLastName");

    /**
     * Orders selectable pupils by the first or the last name.
     */
    val comparator: Comparator<SelectableParticipant>
        get() = compareBy { participant ->
            val pupil = participant.person as Pupils
            // The names use natural String order, which is case-sensitive, so "adam" sorts after
            // "Zoe".
            if (this == PUPIL_FIRST_NAME) pupil.firstName else pupil.lastName
        }
}
