package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.presentation.model.participants.SelectableParticipant

internal object EditFolderFoxDriveViewModelParticipantsCount : (List<Any>) -> Int {
    /**
     * Adds checked pupils to, for each checked entry in data[0] whose person is Pupils, its
     * pupilParentsUserIds size; other persons and null id lists add zero.
     */
    override fun invoke(data: List<Any>): Int {
        val teachers = data[0] as List<SelectableParticipant>
        val pupils = data[1] as List<SelectableParticipant>
        var count = pupils.count { it.checked }
        teachers.filter { it.checked }
            .forEach { teacher ->
                count += (teacher.person as? Pupils)
                    ?.let { p -> p.pupilParentsUserIds?.size }
                    ?: 0
            }
        return count
    }
}
