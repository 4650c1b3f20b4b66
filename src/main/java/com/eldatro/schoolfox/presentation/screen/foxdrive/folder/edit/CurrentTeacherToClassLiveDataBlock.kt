/*
 * Fetches the current teacher-to-class record with default params and emits it into the calling
 * LiveData builder.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.lifecycle.LiveDataScope

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase

internal suspend fun LiveDataScope<TeacherToClasses>.emitCurrentTeacherToClass(
    getCurrentTeacherToClassUseCase: GetCurrentTeacherToClassUseCase
) {
    val params = GetCurrentTeacherToClassUseCase.Params()
    // When getValueOrNull yields null, the early return leaves the LiveData without a new value.
    val teacherToClass: TeacherToClasses = getCurrentTeacherToClassUseCase(params)
        .getValueOrNull()
        ?: return

    emit(teacherToClass)
}
