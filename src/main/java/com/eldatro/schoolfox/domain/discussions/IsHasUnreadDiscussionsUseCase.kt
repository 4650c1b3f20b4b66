/*
 * run reads the current class and pupil ids once, with null turned into an empty string, and
 * returns the repository's answer for that pair as a success value.
 */
package com.eldatro.schoolfox.domain.discussions

import com.eldatro.schoolfox.data.source.discussions.DiscussionsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * Whether the current class (and pupil) has discussions with unread messages, as the server knows.
 */
class IsHasUnreadDiscussionsUseCase(
    private val discussionsRepository: DiscussionsRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Boolean, IsHasUnreadDiscussionsUseCase.Params>() {

    override suspend fun run(params: Params): Result<Boolean> {
        // first() takes the stored value once; orEmpty turns null into "".
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        return Result.Success.Value(discussionsRepository.isHasUnreadDiscussions(classId, pupilId))
    }

    /**
     * Carries no data; run ignores it.
     */
    class Params
}
