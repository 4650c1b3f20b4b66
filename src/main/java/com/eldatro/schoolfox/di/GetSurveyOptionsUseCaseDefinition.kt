/*
 * Builds a GetSurveyOptionsUseCase for Koin around the MessagesRepository that it resolves from
 * the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.messages.GetSurveyOptionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSurveyOptionsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSurveyOptionsUseCase> {
    /**
     * Ignores the definition parameters; each call builds a new use case, and the lookup fails if
     * no MessagesRepository is defined.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetSurveyOptionsUseCase =
        GetSurveyOptionsUseCase(
            scope.get<MessagesRepository>(),
        )
}
