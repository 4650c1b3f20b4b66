/*
 * Wraps the settings repository's map of role types to ids in a success result, so run itself
 * never builds a failure.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class GetAllUserIdsUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Map<RoleType, String?>, GetAllUserIdsUseCase.Params>() {

    override suspend fun run(params: Params): Result<Map<RoleType, String?>> {
        // Map values are nullable, so callers must handle a role whose id is missing.
        val result = settingsRepository.getAllActorTypeIds()
        return Result.Success.Value(result)
    }

    class Params
}
