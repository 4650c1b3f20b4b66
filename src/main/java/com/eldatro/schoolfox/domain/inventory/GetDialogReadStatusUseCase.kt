/*
 * Reads a dialog's read status for a fixed version: the literal "5.8.0" is converted with
 * toVersionName, and the settings repository's flow is returned unchanged.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.common.extension.toVersionName
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow

class GetDialogReadStatusUseCase(
	private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<Boolean, GetDialogReadStatusUseCase.Params>() {

	override fun execute(params: Params): Flow<Boolean> {
		val currentVersion = "5.8.0".toVersionName()
		return settingsRepository.getDialogReadStatus(currentVersion)
	}

	class Params
}
