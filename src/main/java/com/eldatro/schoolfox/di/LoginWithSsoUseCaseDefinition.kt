/*
 * Supplies Koin with a LoginWithSsoUseCase whose single dependency, an AuthRepository, is resolved
 * from the requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.auth.AuthRepository
import com.eldatro.schoolfox.domain.auth.LoginWithSsoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LoginWithSsoUseCaseDefinition : (Scope, DefinitionParameters) -> LoginWithSsoUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): LoginWithSsoUseCase {
        // Koin throws at this point if the scope has no AuthRepository definition it can reach.
        val authRepository = scope.get<AuthRepository>()
        return LoginWithSsoUseCase(
            authRepository
        )
    }
}
