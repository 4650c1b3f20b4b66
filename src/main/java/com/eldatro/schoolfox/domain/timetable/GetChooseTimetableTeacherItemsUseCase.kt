/*
 * Builds the teacher entries for a timetable picker from the stored tokens and the school's
 * teachers. run first reads the tokens and returns an empty success when the principal token is
 * missing or blank. Otherwise it fetches the teachers and maps each one through
 * toChooseTimetableItem, tagging it as a teachers timetable.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.entities.Teachers
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.teachers.TeachersRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class GetChooseTimetableTeacherItemsUseCase(
	private val teachersRepository: TeachersRepository,
	private val settingsRepository: SettingsRepository
) : BaseUseCase<List<ChooseTimetablesItem.Item>, GetChooseTimetableTeacherItemsUseCase.Params>() {

	override suspend fun run(params: Params): Result<List<ChooseTimetablesItem.Item>> {
		val tokens = settingsRepository.getTokens()

		// Without a principal token there are no teachers to list
		if (tokens[RoleType.PRINCIPAL].isNullOrBlank()) {
			return Result.Success.Value(emptyList())
		}

		// The token check must come first, so the teachers repository is only queried when a
		// principal token is present.
		return teachersRepository.getTeachersToSchool(params.withSync).map {
			it.toChooseTimetableItem()
		}.let {
			Result.Success.Value(it)
		}
	}

	/**
	 * Uses fullName as the display name, while the class items use name.
	 */
	private fun Teachers.toChooseTimetableItem(): ChooseTimetablesItem.Item =
		ChooseTimetablesItem.Item(
			id = id,
			name = fullName,
			timetableType = CurrentTimetable.Type.TEACHERS
		)

	data class Params(
		val schoolId: String,
		val withSync: Boolean = false
	)
}
