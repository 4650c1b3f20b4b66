/*
 * Creates a CheckIsFeatureEnabledForClassUseCase from a Koin scope: invoke resolves the settings,
 * school-class and inventory repositories by type and passes them to the constructor, so each one
 * must be registered in or visible from that scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckIsFeatureEnabledForClassUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CheckIsFeatureEnabledForClassUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckIsFeatureEnabledForClassUseCase {
    // The declared type drives Koin's reified get, so dropping it leaves get nothing to resolve.
    val settingsRepository: SettingsRepository = scope.get()
    val schoolClassRepository: SchoolClassRepository = scope.get()
    val inventoryRepository: InventoryRepository = scope.get()
    return CheckIsFeatureEnabledForClassUseCase(settingsRepository, schoolClassRepository,
        inventoryRepository)
  }
}
