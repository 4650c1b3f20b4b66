/*
 * Maps the active-role flow to a Flow of Booleans that is true only for TEACHER; unlike
 * IsParentRoleUseCase, it returns a live flow rather than a single Result.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsTeacherRoleUseCase(
        private val repository: SettingsRepository
) : BaseFlowUseCase<Boolean, IsTeacherRoleUseCase.Params>() {

    override fun execute(params: Params): Flow<Boolean> {
        return repository.getActiveRole().map { it == RoleType.TEACHER }
    }

    class Params
}
