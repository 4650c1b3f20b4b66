/*
 * Sends a booking request for one meeting slot, using the slot id and booked flag from params and
 * the pupil currently selected in settings.
 */
package com.eldatro.schoolfox.domain.meeting

import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.first

class BookMeetingSlotUseCase(
    private val settingsRepository: SettingsRepository,
    private val meetingsRepository: MeetingsRepository
) : BaseUseCase<Any, BookMeetingSlotUseCase.Params>() {

    override suspend fun run(params: Params): Result<Any> {
        // If no pupil is selected, the id becomes an empty string and the request is still sent.
        val pupilId: String = settingsRepository.getCurrentPupilId().first().orEmpty()

        meetingsRepository.bookMeetingSlot(params.slotId, pupilId, params.booked)
        // The repository call yields nothing to pass on, so callers only learn that it finished.
        return Result.Success.Empty
    }

    data class Params(
        val slotId: String,
        val booked: Boolean
    )
}
