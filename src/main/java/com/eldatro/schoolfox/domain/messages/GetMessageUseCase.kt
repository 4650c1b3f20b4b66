/*
 * Loads one message by id, but first reads the current class, pupil and role from settings and
 * returns an empty Messages as a success instead when the requested class, or for parents the
 * pupil, does not match.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

class GetMessageUseCase(
    private val messagesRepository: MessagesRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<Messages, GetMessageUseCase.Params>() {

    /**
     * Each settings flow is read once with first(), so the check uses the values current at call
     * time. An empty params.classId or pupilId skips that check.
     */
    override suspend fun run(params: Params): Result<out Messages> {
        val classId = settingsRepository.getCurrentClassId().first()
        val pupilId = settingsRepository.getCurrentPupilId().first()
        val type = settingsRepository.getActiveRole().first()

        // The message belongs to another class or, for parents, to another pupil
        if ((params.classId.isNotEmpty() && classId != params.classId) || (
                    type == RoleType.PARENT && params.pupilId.isNotEmpty() && params.pupilId != pupilId
                    )
        ) return Result.Success.Value(Messages())

        // withSync is passed unchanged to the repository.
        return messagesRepository.getMessage(
            params.id,
            params.withSync
        ).let {
            Result.Success.Value(it)
        }
    }

    /**
     * The empty-string defaults mean that no class or pupil check applies.
     */
    data class Params(
        val id: String,
        val withSync: Boolean = false,
        val classId: String = "",
        val pupilId: String = ""
    )
}
