/*
 * Loads the current user's upcoming booked meeting slots and turns them into message list items.
 * Settings supply the class, the active role and the teacher or pupil id, the role decides which
 * repository query runs, and every slot is then mapped with the same parent flag.
 */
package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.DateTimeUtils
import kotlinx.coroutines.flow.first

class GetMeetingSlotsByUserIdUseCase(
    private val settingsRepository: SettingsRepository,
    private val meetingsRepository: MeetingsRepository,
) : BaseUseCase<List<MessageInfoItem>, GetMeetingSlotsByUserIdUseCase.Params>() {
    /**
     * withSync is passed on as force on both query paths.
     */
    data class Params(val withSync: Boolean)

    override suspend fun run(params: Params): Result<List<MessageInfoItem>> {
        /**
         * Takes the first value of the class id flow, and a null id becomes an empty string so the
         * query still runs.
         */
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        /**
         * Only the PARENT role counts as parent, so any other role, or none, takes the teacher
         * path.
         */
        val isParent = settingsRepository.getActiveRole().first() == RoleType.PARENT
        val meetingSlots = if (!isParent) {
            val actorTypeIds = settingsRepository.getAllActorTypeIds()
            // A missing TEACHER entry in the map gives an empty teacher id.
            val teacherId = actorTypeIds[RoleType.TEACHER].orEmpty()
            meetingsRepository.getMeetingBookedSlotsByTeacherId(
                classId = classId,
                teacherId = teacherId,
                fromDate = DateTimeUtils.getToday(),
                force = params.withSync,
            )
        } else {
            // Parents query by the currently selected pupil, not by an id of their own.
            val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
            meetingsRepository.getMeetingBookedSlotsByPupilId(
                classId = classId,
                pupilId = pupilId,
                fromDate = DateTimeUtils.getToday(),
                force = params.withSync,
            )
        }
        /**
         * The flag sets each item's title, so a parent sees the teacher's name and others see the
         * pupil's.
         */
        val slots = meetingSlots.map { it.toMessageInfoItem(isParent) }
        return Result.Success.Value(value = slots)
    }
}
