package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

/**
 * Проверяет, можно ли активировать кнопку "Сохранить учасников папки"
 */
internal object SaveParticipantsActionEnabledCheck : (List<*>) -> Boolean {
    override fun invoke(data: List<*>): Boolean {
        // Index 0 holds pupils, index 1 teachers; element types are not checked by these casts.
        val pupilsParticipants: List<SelectableParticipant> =
            data[0] as List<SelectableParticipant>
        val teachersParticipants: List<SelectableParticipant> =
            data[1] as List<SelectableParticipant>

        val selectedParticipantsCount =
            pupilsParticipants.filter { it.checked }.size +
                    teachersParticipants.filter { it.checked }.size

        // At least one checked participant is needed across both lists, a pupil or a teacher.
        return selectedParticipantsCount > 0
    }
}
