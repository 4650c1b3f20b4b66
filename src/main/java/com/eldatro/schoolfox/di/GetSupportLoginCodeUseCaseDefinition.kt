/*
 * Produces a GetSupportLoginCodeUseCase for Koin, wiring in the UserRepository found in the
 * requesting scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.user.UserRepository
import com.eldatro.schoolfox.domain.user.GetSupportLoginCodeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetSupportLoginCodeUseCaseDefinition : (Scope, DefinitionParameters) -> GetSupportLoginCodeUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): GetSupportLoginCodeUseCase {
        // If no UserRepository is registered where this scope can see it, Koin throws here before
        // the use case is built.
        val userRepository = scope.get<UserRepository>()
        return GetSupportLoginCodeUseCase(
            userRepository
        )
    }
}
