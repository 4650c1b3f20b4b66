package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

internal object EditFolderFoxDriveViewModelParticipantsCount : (List<Any>) -> Int {
    /**
     * data[0] holds the pupils and data[1] the teachers, as in SaveParticipantsActionEnabledCheck.
     * Adds checked teachers to, for each checked entry in data[0] whose person is Pupils, its
     * pupilParentsUserIds size; other persons and null id lists add zero.
     */
    override fun invoke(data: List<Any>): Int {
        val pupils = data[0] as List<SelectableParticipant>
        val teachers = data[1] as List<SelectableParticipant>
        var count = teachers.count { it.checked }
        pupils.filter { it.checked }
            .forEach { pupil ->
                count += (pupil.person as? Pupils)
                    ?.let { p -> p.pupilParentsUserIds?.size }
                    ?: 0
            }
        return count
    }
}
