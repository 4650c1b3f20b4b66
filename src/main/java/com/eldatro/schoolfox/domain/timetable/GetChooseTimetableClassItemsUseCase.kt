/*
 * Builds the class entries for a timetable picker: run fetches the school's short class records
 * and maps each one through toItemsWithTimetable, tagging every item as a classes timetable.
 */
package com.eldatro.schoolfox.domain.timetable

import com.eldatro.schoolfox.data.entities.SchoolClassesShort
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class GetChooseTimetableClassItemsUseCase(
	private val schoolClassesShortRepository: SchoolClassesShortRepository
) : BaseUseCase<List<ChooseTimetablesItem.Item>, GetChooseTimetableClassItemsUseCase.Params>() {

	/**
	 * Always wraps the mapped list in a success, so an empty repository result becomes an empty
	 * list; withSync is passed straight to the repository.
	 */
	override suspend fun run(params: Params): Result<List<ChooseTimetablesItem.Item>> =
		schoolClassesShortRepository.getSchoolClassesShort(params.schoolId, params.withSync).map { scs -> scs.toItemsWithTimetable() }.let {
			Result.Success.Value(it)
		}

	private fun SchoolClassesShort.toItemsWithTimetable() =
		ChooseTimetablesItem.Item(
			id = id,
			name = name,
			timetableType = CurrentTimetable.Type.CLASSES
		)

	data class Params(
		val schoolId: String,
		val withSync: Boolean = false
	)
}
