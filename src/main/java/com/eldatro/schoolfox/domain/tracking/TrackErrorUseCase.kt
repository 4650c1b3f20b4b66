/*
 * Turns a Throwable into a TrackingError and writes it to the local tracking log through
 * TrackingRepository. First it takes a snapshot of the current user, role, class, pupil and last
 * activity from SettingsRepository. It then builds the tracking context, fresh random ids, a
 * timestamp and a recursive copy of the exception and its cause chain.
 */
package com.eldatro.schoolfox.domain.tracking

import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.tracking.TrackingContext
import com.eldatro.schoolfox.data.model.tracking.TrackingError
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import java.util.UUID
import kotlinx.coroutines.flow.first

class TrackErrorUseCase(
    private val trackingRepository: TrackingRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Nothing, TrackErrorUseCase.Params>() {

    data class Params(
        val thread: Thread,
        val throwable: Throwable,
        val handled: Boolean = false
    )

    override suspend fun run(params: Params): Result<Nothing> {

        val throwable = params.throwable
        /**
         * Each first() call suspends until its settings flow emits and then keeps only that value.
         * The five reads run one after another, so the context reflects the settings at about the
         * time of the error.
         */
        val user: Users? = settingsRepository.getUser().first()
        val role = settingsRepository.getActiveRole().first()
        val classId = settingsRepository.getCurrentClassId().first()
        val pupilId = settingsRepository.getCurrentPupilId().first()
        val lastActivity = settingsRepository.getLastActivityName().first()

        /**
         * Missing values drop out rather than appear as empty fields. A null last activity or user
         * id leaves custom or user null. A DEFAULT role gives no actorType, and blank class or
         * pupil ids become null.
         */
        val context = TrackingContext(
            custom = lastActivity?.let {
                TrackingContext.Custom(
                    lastActivity = it
                )
            },
            user = user?.id?.let {
                TrackingContext.User(
                    id = it
                )
            },
            tags = TrackingContext.Tags(
                actorType = if (role == RoleType.DEFAULT) null else role?.getValue(true),
                schoolClassId = classId?.takeIf { it.isNotBlank() },
                pupilId = pupilId?.takeIf { it.isNotBlank() }
            )
        )

        /**
         * The four ids come from separate random UUIDs, so they are never related to each other.
         * The timestamp keeps only millisecond precision; for example, 1500 ms becomes 1500000 µs,
         * so its last three digits are always zero.
         */
        val error = TrackingError(
            id = UUID.randomUUID().toString(),
            traceId = UUID.randomUUID().toString(),
            transactionId = UUID.randomUUID().toString(),
            // microseconds
            timestamp = System.currentTimeMillis() * 1000,
            parentId = UUID.randomUUID().toString(),
            context = context,
            exception = toException(throwable, params.handled)
        )

        trackingRepository.writeErrorToLog(error)

        return Result.Success.Empty
    }

    /**
     * The method calls itself along the cause chain, and each level's cause list holds zero or one
     * entry. For example, A caused by B caused by C gives A.cause=[B], B.cause=[C] and C.cause=[].
     * Every level gets the same handled flag, and a null message becomes "".
     */
    private fun toException(throwable: Throwable, handled: Boolean): TrackingError.Exception {
        return TrackingError.Exception(
            message = throwable.message ?: "",
            type = throwable::class.java.name,
            handled = handled,
            cause = throwable.cause?.let { listOf(toException(it, handled)) } ?: emptyList(),
            stacktrace = throwable.stackTrace.map { toStackTraceElement(it) }
        )
    }

    /**
     * The frame fields are copied one to one. Per Java's StackTraceElement, fileName can be null
     * and lineNumber can be negative when that information is unavailable.
     */
    private fun toStackTraceElement(stackTraceElement: StackTraceElement): TrackingError.Exception.StackTraceElement {
        return TrackingError.Exception.StackTraceElement(
            declaringClass = stackTraceElement.className,
            methodName = stackTraceElement.methodName,
            fileName = stackTraceElement.fileName,
            lineNumber = stackTraceElement.lineNumber
        )
    }

}
