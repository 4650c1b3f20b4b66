/*
 * Streams the organization participants type of whichever class is currently selected in settings,
 * updating whenever the selected class id changes. Null and empty ids are dropped before the
 * school class is looked up.
 */
package com.eldatro.schoolfox.domain.schoolclass

import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class GetOrganizationParticipantsTypeUseCase constructor(
    private val settingsRepository: SettingsRepository,
    private val schoolClassRepository: SchoolClassRepository
) : BaseFlowUseCase<OrganizationParticipantsType, GetOrganizationParticipantsTypeUseCase.Params>() {

    class Params

    /**
     * flatMapLatest cancels the lookup for the previous class as soon as a new id arrives, so
     * values from a class that is no longer selected stop being emitted.
     */
    override fun execute(params: Params): Flow<OrganizationParticipantsType> =
        settingsRepository.getCurrentClassId().filterNotNull()
            .filter { it.isNotEmpty() }
            .flatMapLatest { schoolClassRepository.getSchoolClass(it) }
            .map { it.organizationParticipantsType }
}
