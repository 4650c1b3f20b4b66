/*
 * Exposes the stored active role as a flow, dropping null values so collectors only receive roles
 * that are set.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

class GetActiveRoleUseCase(private val repository: SettingsRepository)
    : BaseFlowUseCase<RoleType, GetActiveRoleUseCase.Params>() {
    override fun execute(params: Params): Flow<RoleType> {
        return repository.getActiveRole().filterNotNull()
    }

    /**
     * Carries no data; the use case needs no input.
     */
    class Params
}
