/*
 * Maps the repository's active-role flow to a Flow of Booleans that is true only while the role
 * equals PARENT, emitting again each time the role flow emits.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsParentRoleFlowUseCase(
        private val repository: SettingsRepository
) : BaseFlowUseCase<Boolean, IsParentRoleFlowUseCase.Params>() {

    override fun execute(params: Params): Flow<Boolean> {
        return repository.getActiveRole().map { it == RoleType.PARENT }
    }

    class Params
}
