/*
 * Looks up the user's roles for one school through the inventory repository. It folds the admin,
 * teacher and parent flags into a single timetable role type. The result is always returned as a
 * success; no failure result is built here.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.timetable.ChooseTimetablesItem

class GetUserRoleUseCase(private val inventoryRepository: InventoryRepository) :
    BaseUseCase<ChooseTimetablesItem.RoleType, GetUserRoleUseCase.Params>() {

    override suspend fun run(params: Params): Result<ChooseTimetablesItem.RoleType> {
        val userRolesForSchool =
            inventoryRepository.getRolesBySchoolId(params.schoolId, params.withSync)

        val roleType = ChooseTimetablesItem.RoleType.getTimetableRoleType(
            isAdmin = userRolesForSchool.isAdmin,
            isTeacher = userRolesForSchool.isTeacher,
            isParent = userRolesForSchool.isParent,
        )

        return Result.Success.Value(roleType)
    }

    /**
     * withSync defaults to false and is passed to the repository unchanged.
     */
    data class Params(val schoolId: String, val withSync: Boolean = false)
}
