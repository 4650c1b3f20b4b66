/*
 * Constructs a PupilsCheckListsViewModel for Koin from four use cases. Each is resolved from the
 * scope by the type of its named constructor argument, and any passed parameters are ignored.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.pupilschecklists.PupilsCheckListsViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PupilsCheckListsViewModelDefinition :
    Function2<Scope, DefinitionParameters, PupilsCheckListsViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): PupilsCheckListsViewModel = PupilsCheckListsViewModel(
        currentSchoolClassUseCase = scope.get(),
        getPupilsCheckListsUseCase = scope.get(),
        currentInventoryFlowUseCase = scope.get(),
        getPupilsFromClassUseCase = scope.get(),
    )
}
