/*
 * Loads a pupil by id, copies every editable field from Params onto it, and saves it back through
 * the repository, returning an empty success. Tracking runs alongside this: a save event on every
 * call, plus separate note-edit events only when the comment texts differ from the stored ones.
 */
package com.eldatro.schoolfox.domain.pupil

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.tracking.TrackingClient
import com.eldatro.schoolfox.tracking.TrackingEvent
import java.util.Date

class UpdatePupilUseCase(
    private val pupilsRepository: PupilsRepository,
    private val trackingClient: TrackingClient
) : BaseUseCase<Unit, UpdatePupilUseCase.Params>() {

    data class Params(
        val pupilId: String,
        val firstName: String,
        val lastName: String,
        val gender: String,
        val birthday: Date?,
        val address: String,
        val postCode: String,
        val city: String,
        val country: String?,
        val pupilComments: String,
        val emergencyComments: String
    )

    override suspend fun run(params: Params): Result<Unit> {
        /**
         * The save event is sent before the pupil is read, so it is recorded whatever the
         * repository read returns.
         */
        trackingClient.trackEvent(TrackingEvent.Action.SAVE_PUPIL_INFO)
        val pupil = pupilsRepository.getPupil(params.pupilId)
        /**
         * These comparisons must stay before the assignments below; once params are copied in,
         * stored and new values always match and neither edit event would fire.
         */
        if (pupil.pupilComments != params.pupilComments) {
            trackingClient.trackEvent(TrackingEvent.Action.EDIT_PUPIL_NOTE)
        }
        if (pupil.emergencyComments != params.emergencyComments) {
            trackingClient.trackEvent(TrackingEvent.Action.EDIT_PARENT_NOTE)
        }
        pupil.firstName = params.firstName
        pupil.lastName = params.lastName
        pupil.gender = params.gender
        pupil.birthday = params.birthday
        pupil.address = params.address
        pupil.postCode = params.postCode
        pupil.city = params.city
        pupil.country = params.country
        pupil.pupilComments = params.pupilComments
        pupil.emergencyComments = params.emergencyComments
        /**
         * The same instance fetched above, now changed in place, is what gets stored.
         */
        pupilsRepository.updatePupil(pupil)
        return Result.Success.Empty
    }
}
