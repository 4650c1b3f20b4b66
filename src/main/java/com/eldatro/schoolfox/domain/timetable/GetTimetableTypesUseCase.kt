/*
 * Builds the list of timetable choices to offer the user, picked by the role passed in. Teacher
 * roles get a personal MY entry keyed by the stored teacher actor id, followed by category
 * entries. Admins get category entries only, and every other role gets an empty list. run itself
 * never builds a failure result; the list is always wrapped as a success value.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class GetTimetableTypesUseCase(private val settingsRepository: SettingsRepository) :
    BaseUseCase<List<ChooseTimetablesItem>, GetTimetableTypesUseCase.Params>() {

    data class Params(val userRole: ChooseTimetablesItem.RoleType)

    override suspend fun run(params: Params): Result<List<ChooseTimetablesItem>> {

        /**
         * The actor ids are read for every role, even for ADMIN and for the roles that end with an
         * empty list, where they go unused.
         */
        val userActorTypeIds = settingsRepository.getAllActorTypeIds()

        /**
         * Only ADMIN, ADMIN_TEACHER and TEACHER produce entries; any other role falls to the else
         * branch and still returns a success with an empty list.
         */
        val list = when (params.userRole) {
            ChooseTimetablesItem.RoleType.ADMIN ->
                listOf(
                    ChooseTimetablesItem.Type("CLASSES", CurrentTimetable.Type.CLASSES),
                    ChooseTimetablesItem.Type("TEACHERS", CurrentTimetable.Type.TEACHERS)
                )
            // ADMIN_TEACHER gets the MY item first, then both categories. The MY item uses the
            // stored teacher actor id, or an empty string when none is stored, and its second
            // field is left empty.
            ChooseTimetablesItem.RoleType.ADMIN_TEACHER ->
                listOf(
                    ChooseTimetablesItem.Item(
                        userActorTypeIds[RoleType.TEACHER] ?: "",
                        "",
                        CurrentTimetable.Type.MY
                    ),
                    ChooseTimetablesItem.Type("CLASSES", CurrentTimetable.Type.CLASSES),
                    ChooseTimetablesItem.Type("TEACHERS", CurrentTimetable.Type.TEACHERS)
                )
            // TEACHER gets the same MY item but only the CLASSES category, without TEACHERS.
            ChooseTimetablesItem.RoleType.TEACHER ->
                listOf(
                    ChooseTimetablesItem.Item(
                        userActorTypeIds[RoleType.TEACHER] ?: "",
                        "",
                        CurrentTimetable.Type.MY
                    ),
                    ChooseTimetablesItem.Type("CLASSES", CurrentTimetable.Type.CLASSES)
                )
            else -> emptyList()
        }

        return Result.Success.Value(list)
    }
}
