/*
 * Picks only the pupil ids out of the participant ids result, and returns null when that field is
 * null.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveFolderParticipantIdsUseCase

internal class PupilsAndTeachersIdsToPupilIdsFunction :
    Function<GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds, List<String>?> {
    override fun apply(values: GetFoxDriveFolderParticipantIdsUseCase.PupilsAndTeachersIds): List<String>? {
        return values.pupilIds
    }
}
