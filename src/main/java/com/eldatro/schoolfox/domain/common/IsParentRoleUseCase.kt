/*
 * One-shot form of IsParentRoleFlowUseCase: it suspends until the active-role flow emits its first
 * value, compares that value with PARENT and wraps the answer in a successful Result.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.first

class IsParentRoleUseCase(
        private val repository: SettingsRepository
) : BaseUseCase<Boolean, IsParentRoleUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        val value = repository.getActiveRole().first() == RoleType.PARENT
        return Result.Success.Value(value)
    }

    class Params
}
