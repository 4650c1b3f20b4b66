/*
 * Streams the employees type of the school class currently selected in settings, and follows the
 * selection as it changes.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

class GetOrganizationEmployeesTypeUseCase(
    private val settingsRepository: SettingsRepository,
    val schoolClassRepository: SchoolClassRepository
) : BaseFlowUseCase<OrganizationEmployeesType, GetOrganizationEmployeesTypeUseCase.Params>() {

    /**
     * Params holds no values, and execute never reads it.
     */
    class Params()

    override fun execute(params: Params): Flow<OrganizationEmployeesType> {
        /**
         * Null or empty ids are dropped before any lookup. transformLatest cancels the previous
         * class's flow whenever a new id arrives, so values from a previously selected class stop
         * being emitted.
         */
        return settingsRepository.getCurrentClassId().filterNotNull()
            .filter { it.isNotEmpty() }
            .transformLatest { id ->
                emitAll(schoolClassRepository.getSchoolClass(id))
            }
            .map { it.organizationEmployeesType }
    }

}
