/*
 * Streams whether the currently selected school class is a team class, following changes to the
 * selected class id.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class IsTeamSchoolClassUseCase constructor(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository
): BaseFlowUseCase<Boolean, IsTeamSchoolClassUseCase.Params>() {
    class Params

    override fun execute(params: Params): Flow<Boolean> =
        settingsRepository.getCurrentClassId().filterNotNull()
            .filter { it.isNotEmpty() }
            .transformLatest { emitAll(schoolClassRepository.getSchoolClass(it)) }
            .map { it.isTeamClass }
}
