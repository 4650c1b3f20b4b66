/*
 * Wraps a Person with checked and enabled flags, both false unless given.
 */
package com.eldatro.schoolfox.presentation.model.participants

import com.eldatro.schoolfox.data.entities.Person

data class SelectableParticipant(val person: Person, val checked: Boolean = false, val enabled:Boolean=false)
