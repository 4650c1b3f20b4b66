/*
 * Exposes the stored current inventory id as a flow that drops null values and repeated equal ids,
 * so collectors react only when a non-null id changes.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class CurrentInventoryIdFlowUseCase(
	private val settingsRepository: SettingsRepository
) : BaseFlowUseCase<String, CurrentInventoryIdFlowUseCase.Params>() {
	
	override fun execute(params: Params): Flow<String> =
		settingsRepository.getCurrentInventoryId().filterNotNull().distinctUntilChanged()
	
	class Params
}
