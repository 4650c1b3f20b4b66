/*
 * Builds a SendSurveyOptionsUseCase for Koin around the MessagesRepository that it takes from the
 * scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.domain.messages.SendSurveyOptionsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SendSurveyOptionsUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SendSurveyOptionsUseCase> {
    /**
     * Its one dependency is the messages repository; the definition parameters are never read, and
     * each call builds a new instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): SendSurveyOptionsUseCase =
        SendSurveyOptionsUseCase(
            scope.get<MessagesRepository>(),
        )
}
