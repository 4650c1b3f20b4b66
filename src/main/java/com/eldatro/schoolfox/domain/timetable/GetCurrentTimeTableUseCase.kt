/*
 * Works out which timetable a school's screen should show. It reads the saved selection from
 * settings and checks it against the current class or teacher list, keeping it only if it is still
 * present. Otherwise it derives a default from the user's roles, saves that default to settings
 * and returns it. run always returns Success, and the value may be of type NONE.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class GetCurrentTimeTableUseCase(
    private val settingsRepository: SettingsRepository,
    private val inventoryRepository: InventoryRepository,
    private val schoolClassesShortRepository: SchoolClassesShortRepository,
    private val teachersRepository: TeachersRepository
) : BaseUseCase<CurrentTimetable, GetCurrentTimeTableUseCase.Params>() {
    /**
     * schoolId is the key for the saved selection in settings, for the class list and for the role
     * lookup.
     */
    data class Params(val schoolId: String)

    override suspend fun run(params: Params): Result<CurrentTimetable> {
        val existedCurrentTimeTable: CurrentTimetable?
        val currentTimetableItem = settingsRepository.getCurrentTimetableItem(params.schoolId)
        /**
         * A missing selection and one of type NONE are handled the same way: a fresh default is
         * computed and persisted. A stored NONE is therefore recomputed on every call.
         */
        if (currentTimetableItem == null ||
            currentTimetableItem.timetableType == CurrentTimetable.Type.NONE
        ) {
            return Result.Success.Value(setDefaultCurrentTimeTableItem(params.schoolId))
        }

        when (currentTimetableItem.timetableType) {
            CurrentTimetable.Type.CLASSES -> {
                // The saved class is kept only if its id still appears in the school's short class
                // list. Otherwise this stays null and the default is used below.
                existedCurrentTimeTable =
                    schoolClassesShortRepository.getSchoolClassesShort(params.schoolId)
                        .find { it.id == currentTimetableItem.itemId }
                        ?.let { currentTimetableItem }
            }
            CurrentTimetable.Type.TEACHERS -> {
                val tokens = settingsRepository.getTokens()
                // Without a principal token the saved teacher selection is returned unchecked, so
                // the teacher list is queried only when that token is present. Plain let, not
                // ?.let, lets a null token reach isNullOrBlank.
                tokens[RoleType.PRINCIPAL].let {
                    if (it.isNullOrBlank()) {
                        return Result.Success.Value(currentTimetableItem)
                    }
                }

                existedCurrentTimeTable =
                    teachersRepository.getTeachersToSchool()
                        .find { it.id == currentTimetableItem.itemId }
                        ?.let { currentTimetableItem }
            }
            else -> existedCurrentTimeTable = currentTimetableItem
        }
        return Result.Success.Value(
            existedCurrentTimeTable ?: setDefaultCurrentTimeTableItem(params.schoolId)
        )
    }

    /**
     * Parents and admins get the school's first class. Everyone else gets their own teacher id as
     * a MY timetable with an empty name. If neither exists, a NONE item with an empty id is built
     * instead.
     */
    private suspend fun setDefaultCurrentTimeTableItem(
        schoolId: String
    ): CurrentTimetable {
        val role = inventoryRepository.getRolesBySchoolId(schoolId)
        val roleType = ChooseTimetablesItem.RoleType.getTimetableRoleType(role.isAdmin, role.isTeacher, role.isParent)

        val currentTimetable = when (roleType) {
            ChooseTimetablesItem.RoleType.PARENT, ChooseTimetablesItem.RoleType.ADMIN -> {
                schoolClassesShortRepository
                    .getSchoolClassesShort(schoolId)
                    .firstOrNull()
                    ?.let {
                        CurrentTimetable(it.id, CurrentTimetable.Type.CLASSES, it.name)
                    }
            }
            else -> {
                settingsRepository.getAllActorTypeIds()[RoleType.TEACHER]?.let { teacherId ->
                    CurrentTimetable(teacherId, CurrentTimetable.Type.MY, "")
                }
            }
        } ?: CurrentTimetable("", CurrentTimetable.Type.NONE, "")

        // The result is persisted even when it is NONE, so settings always hold the outcome of the
        // last default computation.
        settingsRepository.setCurrentTimetableItem(schoolId, currentTimetable)

        return currentTimetable
    }
}
