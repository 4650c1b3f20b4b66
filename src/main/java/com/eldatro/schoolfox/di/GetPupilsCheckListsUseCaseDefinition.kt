/*
 * Builds a GetPupilsCheckListsUseCase for Koin on each invoke, from the settings and pupils
 * repositories resolved in the calling scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.pupils.PupilsRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.pupilschecklists.GetPupilsCheckListsUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetPupilsCheckListsUseCaseDefinition : (Scope, DefinitionParameters) -> GetPupilsCheckListsUseCase {

    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetPupilsCheckListsUseCase {
        // Settings comes first and pupils second. This positional order must match the
        // constructor.
        return GetPupilsCheckListsUseCase(
            scope.get<SettingsRepository>(),
            scope.get<PupilsRepository>()
        )
    }

}
