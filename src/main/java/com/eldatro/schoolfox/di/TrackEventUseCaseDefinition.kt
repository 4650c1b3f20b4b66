/*
 * Builds a TrackEventUseCase for Koin, wired the same way as TrackErrorUseCaseDefinition: tracking
 * and settings repositories resolved from the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.tracking.TrackEventUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackEventUseCaseDefinition : (Scope, DefinitionParameters) -> TrackEventUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackEventUseCase {
        // Both lookups run on every call, so a missing definition for either repository makes Koin
        // throw.
        return TrackEventUseCase(scope.get<TrackingRepository>(), scope.get<SettingsRepository>())
    }

}
