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
 * The caller passes two parameters in a fixed order: the timetable type as a String, then the
 * employee flag as a Boolean. Swapping them makes the typed reads fail at runtime. The get and set
 * hint-shown use cases are separate dependencies and both are resolved.
 */
val TimetableViewModelDefinition: Definition<TimetableViewModel> = {
    val type: String = it.component1()
    val isForEmployees: Boolean = it.component2()
    val gcttuc: GetCurrentTimeTableUseCase = get()
    val gcttiuc: GetChooseTimetableTeacherItemsUseCase = get()
    val gctciuc: GetChooseTimetableClassItemsUseCase = get()
    val gtiuc: GetTimetableItemsUseCase = get()
    val sctuc: SetCurrentTimetableUseCase = get()
    val sihsuc: SetIsHintShownUseCase = get()
    val gttuc: GetTimetableTypesUseCase = get()
    val guruc: GetUserRoleUseCase = get()
    val sltuc: SyncLessonTimesUseCase = get()
    val stauc: SyncTeacherAbsencesUseCase = get()
    val gihsuc: GetIsHintShownUseCase = get()
    TimetableViewModel(
        type, isForEmployees, gcttuc, gcttiuc, gctciuc, gtiuc, sctuc, sihsuc, gttuc, guruc,
        sltuc, stauc, gihsuc
    )
}
