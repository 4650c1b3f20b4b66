/*
 * Builds a TimetableViewModel for Koin from two values supplied by the caller, a String type and
 * an isForEmployees flag. It adds eleven timetable, hint and role use cases resolved from the
 * current scope. All thirteen values are passed to the constructor by position.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.GetUserRoleUseCase
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableClassItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetChooseTimetableTeacherItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetCurrentTimeTableUseCase
import com.eldatro.schoolfox.domain.timetable.GetTimetableItemsUseCase
import com.eldatro.schoolfox.domain.timetable.GetTimetableTypesUseCase
import com.eldatro.schoolfox.domain.timetable.SetCurrentTimetableUseCase
import com.eldatro.schoolfox.domain.timetable.SyncLessonTimesUseCase
import com.eldatro.schoolfox.domain.timetable.SyncTeacherAbsencesUseCase
import com.eldatro.schoolfox.presentation.screen.timetable.TimetableViewModel
import org.koin.core.definition.Definition

/**
 * The caller must pass the String type first and the Boolean second. Each get() resolves by the
 * local's declared type, so a use case without a registered definition stops creation before the
 * constructor runs. The constructor call follows the fetch order exactly, with the two parameters
 * first. isForEmployees is passed through unchanged and this definition never branches on it, so
 * the same eleven use cases are resolved for every value.
 */
val TimetableViewModelDefinition: Definition<TimetableViewModel> = {
    val type: String = it.component1()
    val isForEmployees: Boolean = it.component2()
    val getCurrentTimeTableUseCase: GetCurrentTimeTableUseCase = get()
    val getChooseTimetableTeacherItemsUseCase: GetChooseTimetableTeacherItemsUseCase = get()
    val getChooseTimetableClassItemsUseCase: GetChooseTimetableClassItemsUseCase = get()
    val getTimetableItemsUseCase: GetTimetableItemsUseCase = get()
    val setCurrentTimetableUseCase: SetCurrentTimetableUseCase = get()
    val setIsHintShownUseCase: SetIsHintShownUseCase = get()
    val getTimetableTypesUseCase: GetTimetableTypesUseCase = get()
    val getUserRoleUseCase: GetUserRoleUseCase = get()
    val syncLessonTimesUseCase: SyncLessonTimesUseCase = get()
    val syncTeacherAbsencesUseCase: SyncTeacherAbsencesUseCase = get()
    val getIsHintShownUseCase: GetIsHintShownUseCase = get()
    TimetableViewModel(
        type,
        isForEmployees,
        getCurrentTimeTableUseCase,
        getChooseTimetableTeacherItemsUseCase,
        getChooseTimetableClassItemsUseCase,
        getTimetableItemsUseCase,
        setCurrentTimetableUseCase,
        setIsHintShownUseCase,
        getTimetableTypesUseCase,
        getUserRoleUseCase,
        syncLessonTimesUseCase,
        syncTeacherAbsencesUseCase,
        getIsHintShownUseCase
    )
}
