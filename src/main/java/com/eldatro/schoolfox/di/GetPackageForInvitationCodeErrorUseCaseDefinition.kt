/*
 * Koin definition that constructs a GetPackageForInvitationCodeErrorUseCase with one
 * scope-resolved dependency and ignores the definition parameters.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.registration.GetPackageForInvitationCodeErrorUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetPackageForInvitationCodeErrorUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetPackageForInvitationCodeErrorUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetPackageForInvitationCodeErrorUseCase {
        // If the scope cannot supply that dependency, scope.get() throws and no instance is
        // created.
        return GetPackageForInvitationCodeErrorUseCase(
            scope.get()
        )
    }
}
