package com.eldatro.schoolfox.domain.systemmessages

import com.eldatro.schoolfox.data.entities.SystemMessages
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.systemMessages.SystemMessagesRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import kotlinx.coroutines.flow.first

/**
 * System messages not read yet that concern everyone or the current class and pupil. The version
 * check is left to SystemMessagesHelper.getValidSystemMessages.
 */
class GetSystemMessagesUseCase(
    private val systemMessagesRepository: SystemMessagesRepository,
    private val settingsRepository: SettingsRepository
) : BaseUseCase<List<SystemMessages>, GetSystemMessagesUseCase.Params>() {

    override suspend fun run(params: Params): Result<List<SystemMessages>> {
        val messages = systemMessagesRepository.getSystemMessages(params.withSync)
        val pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        val classId = settingsRepository.getCurrentClassId().first().orEmpty()
        val validators = listOf(
            SystemMessages.NonReadValidator(),
            SystemMessages.PupilValidator(pupilId),
            SystemMessages.SchoolClassValidator(classId)
        )
        return Result.Success.Value(messages.filter { message -> validators.all { it.process(message) } })
    }

    /**
     * withSync = true asks the server instead of the stored messages.
     */
    data class Params(val withSync: Boolean = false)
}
