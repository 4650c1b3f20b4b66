/*
 * Builds a SendLogUseCase for Koin around the TrackingRepository resolved in the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.tracking.SendLogUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendLogUseCaseDefinition : (Scope, DefinitionParameters) -> SendLogUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendLogUseCase {
        // A new use case is created on every call, sharing whatever repository Koin resolves.
        return SendLogUseCase(scope.get<TrackingRepository>())
    }

}
