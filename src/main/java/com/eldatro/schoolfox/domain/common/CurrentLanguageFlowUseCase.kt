/*
 * Turns the stored user stream into a stream of the user's app language code. Null users, users
 * with an empty id and blank codes are skipped, and a code is sent only when it changes.
 */
package com.eldatro.schoolfox.domain.common

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * Usecase used to observe the current language value.
 */
class CurrentLanguageFlowUseCase(
    private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<String, CurrentLanguageFlowUseCase.Params>() {

    /**
     * A user whose code is null maps to an empty string, which the blank filter then drops, so no
     * empty value is ever emitted.
     */
    override fun execute(params: Params): Flow<String> =
        settingsRepository.getUser()
            .filterNotNull()
            .filterNot { it.id.isEmpty() }
            .map { it.appLanguageCode.orEmpty() }
            .filterNot { it.isBlank() }
            .distinctUntilChanged()

    class Params
}
