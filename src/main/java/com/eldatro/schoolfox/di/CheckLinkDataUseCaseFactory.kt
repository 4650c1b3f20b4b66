/*
 * Koin definition that builds a CheckLinkDataUseCase: each invoke resolves four repositories from
 * the scope and returns a new use case holding them.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.auth.CheckLinkDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CheckLinkDataUseCaseFactory : (Scope, DefinitionParameters) -> CheckLinkDataUseCase {
    override fun invoke(scope: Scope, params: DefinitionParameters): CheckLinkDataUseCase {
        // Arguments are positional and must follow the constructor order; any scope.get fails if
        // no definition for that type can be reached from the scope.
        return CheckLinkDataUseCase(
            scope.get<SchoolClassRepository>(),
            scope.get<SettingsRepository>(),
            scope.get<MessagesRepository>(),
            scope.get<PupilsRepository>()
        )
    }
}
