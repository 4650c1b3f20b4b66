/*
 * Builds a ResetCurrentClassAndPupilUseCase for Koin and gives it the SettingsRepository resolved
 * from the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.common.ResetCurrentClassAndPupilUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Definition for ResetCurrentClassAndPupilUseCase.
 */
@Suppress("UNCHECKED_CAST")
internal object ResetCurrentClassAndPupilUseCaseDefinition : Function2<Scope, DefinitionParameters, ResetCurrentClassAndPupilUseCase> {
    /**
     * Fits Koin's definition shape, a function of the scope and its parameters, so the object
     * itself can stand in for a definition lambda.
     */
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResetCurrentClassAndPupilUseCase {
        return ResetCurrentClassAndPupilUseCase(
            scope.get<SettingsRepository>()
        )
    }
}
