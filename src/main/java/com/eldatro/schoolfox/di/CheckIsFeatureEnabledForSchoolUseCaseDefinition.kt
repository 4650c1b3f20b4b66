/*
 * Creates a CheckIsFeatureEnabledForSchoolUseCase for Koin by resolving the settings and inventory
 * repositories from the given scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForSchoolUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckIsFeatureEnabledForSchoolUseCaseDefinition :
    Function2<Scope, DefinitionParameters, CheckIsFeatureEnabledForSchoolUseCase> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): CheckIsFeatureEnabledForSchoolUseCase {
    val settingsRepository: SettingsRepository = scope.get()
    val inventoryRepository: InventoryRepository = scope.get()
    // The arguments are positional: settings comes before inventory to match the constructor's
    // parameter order.
    return CheckIsFeatureEnabledForSchoolUseCase(settingsRepository, inventoryRepository)
  }
}
