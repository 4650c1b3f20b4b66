/*
 * Saves the timetable the user picked for one school into settings. Before saving, it works out
 * the type again, so the stored type may differ from the one passed in.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class SetCurrentTimetableUseCase(private val settingsRepository: SettingsRepository) :
    BaseUseCase<Nothing, SetCurrentTimetableUseCase.Params>() {


    class Params(
        val itemId: String,
        val schoolId: String,
        val timetableType: CurrentTimetable.Type,
        val name: String
    )

    override suspend fun run(params: Params): Result<Nothing> {
        val userActorTypeIds = settingsRepository.getAllActorTypeIds()

        /**
         * Suppose the stored teacher actor id is "t1" and the user picks item "t1" from the
         * TEACHERS list; the saved type is then MY. If no teacher id is stored, the lookup is null
         * and never equals the itemId, so the given type is kept.
         */
        val type = if (userActorTypeIds[RoleType.TEACHER] == params.itemId) {
            CurrentTimetable.Type.MY
        } else {
            params.timetableType
        }

        val currentTimetable = CurrentTimetable(params.itemId, type, params.name)
        settingsRepository.setCurrentTimetableItem(params.schoolId, currentTimetable)

        return Result.Success.Empty
    }
}
