/*
 * Builds a TrackLastActivityUseCase for Koin. Its single dependency, the SettingsRepository, is
 * resolved in the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.tracking.TrackLastActivityUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackLastActivityUseCaseDefinition : (Scope, DefinitionParameters) -> TrackLastActivityUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackLastActivityUseCase {
        // Every call constructs a new use case around the repository resolved from the given
        // scope.
        return TrackLastActivityUseCase(scope.get<SettingsRepository>())
    }

}
