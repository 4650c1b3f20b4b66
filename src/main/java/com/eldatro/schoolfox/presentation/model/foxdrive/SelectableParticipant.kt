/*
 * Pairs a person with checked and enabled flags, both false unless set.
 */
package com.eldatro.schoolfox.presentation.model.foxdrive

import com.eldatro.schoolfox.data.entities.Person

data class SelectableParticipant(
    val person: Person,
    val checked: Boolean = false,
    val enabled: Boolean = false
)
