/*
 * Builds a TrackErrorUseCase for Koin from the tracking and settings repositories resolved in the
 * calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.tracking.TrackErrorUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackErrorUseCaseDefinition : (Scope, DefinitionParameters) -> TrackErrorUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackErrorUseCase {
        // Tracking is passed before settings, and this positional order must stay in step with the
        // constructor. A missing definition for either repository makes Koin throw.
        return TrackErrorUseCase(scope.get<TrackingRepository>(), scope.get<SettingsRepository>())
    }

}
