/*
 * Turns the stored current inventory id flow into a flow of Results, looking up and converting the
 * matching inventory on every id emission.
 */
package com.eldatro.schoolfox.domain.inventory

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowResultUseCase
import com.eldatro.schoolfox.domain.model.CurrentInventory
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.toCurrentInventory

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class CurrentInventoryFlowUseCase(
	private val settingsRepository: SettingsRepository,
	private val inventoryRepository: InventoryRepository
) : BaseFlowResultUseCase<CurrentInventory?, CurrentInventoryFlowUseCase.Params>() {
	
	override fun execute(params: Params): Flow<Result<CurrentInventory?>> =
		settingsRepository.getCurrentInventoryId().map {
			// A null or empty id means nothing is selected, and this still emits Success with a
			// null value. A missing inventory likewise yields null.
			if (it.isNullOrEmpty()) {
				Result.Success.Value(null)
			} else {
				val inventory = inventoryRepository.getInventory(it)?.toCurrentInventory()
				Result.Success.Value(inventory)
			}
		}
	
	class Params
}
