/*
 * Appends one tracking transaction for a given event to the log, with a context built from
 * settings: active role, current class, current pupil and user id. It then returns the log's
 * element count.
 */
package com.eldatro.schoolfox.domain.tracking

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.tracking.TrackingContext
import com.eldatro.schoolfox.data.model.tracking.TrackingTransaction
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.tracking.TrackingEvent
import java.util.UUID
import kotlinx.coroutines.flow.first

class TrackEventUseCase(
    private val trackingRepository: TrackingRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Int, TrackEventUseCase.Params>() {

    data class Params(
        val event: TrackingEvent
    )

    override suspend fun run(params: Params): Result<Int> {
        /**
         * Each settings flow is read once with first(), which suspends until that flow emits its
         * first value.
         */
        val user = settingsRepository.getUser().first()
        val role = settingsRepository.getActiveRole().first()
        val classId = settingsRepository.getCurrentClassId().first()
        val pupilId = settingsRepository.getCurrentPupilId().first()

        /**
         * Blank ids and the DEFAULT role become null tags rather than empty values.
         */
        val tags = TrackingContext.Tags(
            actorType = role?.takeIf { it != RoleType.DEFAULT }?.getValue(true),
            schoolClassId = classId?.takeIf { it.isNotBlank() },
            pupilId = pupilId?.takeIf { it.isNotBlank() }
        )

        /**
         * No user context is attached when the user or its id is null.
         */
        val trackingContextUser = user?.id?.let {
            TrackingContext.User(
                id = it
            )
        }

        val context = TrackingContext(tags, trackingContextUser)

        /**
         * Milliseconds times 1000 gives microseconds, e.g. 1,700 ms becomes 1,700,000; each of the
         * three UUIDs is freshly generated per call.
         */
        trackingRepository.writeTransactionToLog(
            TrackingTransaction(
                UUID.randomUUID().toString(),
                params.event.eventName,
                System.currentTimeMillis() * 1000,
                params.event.type,
                UUID.randomUUID().toString(),
                UUID.randomUUID().toString(),
                0f,
                context
            )
        )

        return Result.Success.Value(trackingRepository.getCountOfElementsInLog())
    }
}
