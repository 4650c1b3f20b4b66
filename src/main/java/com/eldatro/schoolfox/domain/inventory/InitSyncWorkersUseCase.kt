/*
 * Schedules background syncing of classes and pupils through WorkManager unique work, for each
 * role that has a stored token. Parent and teacher are checked independently, so both pairs, one
 * pair or no workers may be enqueued. Each unique name joins the worker name with the role, so the
 * two roles never collide. With REPLACE, a repeat call cancels any pending or running work of that
 * name and starts it again.
 */
package com.eldatro.schoolfox.domain.inventory

import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.workers.SyncClassesWorker
import com.eldatro.schoolfox.data.workers.SyncPupilsWorker
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class InitSyncWorkersUseCase(
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Any, InitSyncWorkersUseCase.Params>() {

    override suspend fun run(params: Params): Result<Any> {
        val tokens = settingsRepository.getTokens()

        // A role counts only when its token entry is non-null.
        if (tokens[RoleType.PARENT] != null) {
            WorkManager.getInstance().enqueueUniqueWork(
                "SyncClassesWorker" + RoleType.PARENT,
                ExistingWorkPolicy.REPLACE,
                SyncClassesWorker.newWorker(RoleType.PARENT)
            )
            WorkManager.getInstance().enqueueUniqueWork(
                "SyncPupilsWorker" + RoleType.PARENT,
                ExistingWorkPolicy.REPLACE,
                SyncPupilsWorker.newWorker(null, RoleType.PARENT)
            )
        }

        if (tokens[RoleType.TEACHER] != null) {
            WorkManager.getInstance().enqueueUniqueWork(
                "SyncClassesWorker" + RoleType.TEACHER,
                ExistingWorkPolicy.REPLACE,
                SyncClassesWorker.newWorker(RoleType.TEACHER)
            )
            WorkManager.getInstance().enqueueUniqueWork(
                "SyncPupilsWorker" + RoleType.TEACHER,
                ExistingWorkPolicy.REPLACE,
                SyncPupilsWorker.newWorker(null, RoleType.TEACHER)
            )
        }

        // Success is returned even when no token exists and nothing was enqueued.
        return Result.Success.Empty
    }

    class Params
}
