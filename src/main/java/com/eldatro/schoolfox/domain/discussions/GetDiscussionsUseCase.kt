/*
 * run reads the current class and pupil ids once, turns a null into an empty string, and passes
 * both ids with updateFromRemote to the repository. The list it gets back is returned as a success
 * value.
 */
package com.eldatro.schoolfox.domain.discussions

import com.eldatro.schoolfox.data.entities.Discussions
import com.eldatro.schoolfox.data.source.discussions.DiscussionsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * Discussions of the current class, for the current pupil when a parent is signed in.
 */
class GetDiscussionsUseCase(
    private val discussionsRepository: DiscussionsRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<List<Discussions>, GetDiscussionsUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<Discussions>> {
        // first() takes the value stored now and stops collecting, so later changes to the setting
        // do not reach this call.
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        // With no pupil chosen this is an empty string, not null.
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        val discussions = discussionsRepository.getDiscussions(classId, pupilId, params.updateFromRemote)
        return Result.Success.Value(discussions)
    }

    /**
     * updateFromRemote = true skips the locally stored discussions.
     */
    data class Params(val updateFromRemote: Boolean = false)
}
