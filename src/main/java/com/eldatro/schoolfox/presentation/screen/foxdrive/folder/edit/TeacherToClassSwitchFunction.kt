/*
 * Chooses which LiveData supplies the teacher id for the folder screen, based on the mode flag. In
 * edit mode it looks up the folder creator's teacher-to-class record each time the creator id
 * changes. Otherwise it reuses the view model's current teacher-to-class id LiveData.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap

import com.eldatro.schoolfox.data.entities.TeacherToClasses
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.schoolclass.GetTeacherToClassByUserIdUseCase

internal class TeacherToClassSwitchFunction(
    private val model: EditFolderFoxDriveViewModel,
    private val getTeacherToClassByUserIdUseCase: GetTeacherToClassByUserIdUseCase
) : Function<Boolean, LiveData<*>> {
    override fun apply(isEditMode: Boolean): LiveData<*> {
        return if (isEditMode) {
            model.folderCreatedByIdLiveData.switchMap { folderCreatedById ->
                liveData<String> {
                    val params = GetTeacherToClassByUserIdUseCase.Params(folderCreatedById)
                    val teacherToClass: TeacherToClasses? =
                        getTeacherToClassByUserIdUseCase(params).getValueOrNull()
                    // A missing record or teacher id yields an empty string, so observers still
                    // get a value.
                    val teacherId: String = teacherToClass?.teacherId.orEmpty()
                    emit(teacherId)
                }
            }
        } else {
            model.currentTeacherToClassIdLiveData
        }
    }
}
