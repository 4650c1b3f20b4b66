/*
 * Builds a SchoolInfoViewModel from two positional Koin parameters and one dependency resolved
 * from the scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.schoolinfo.SchoolInfoViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchoolInfoViewModelDefinition :
    Function2<Scope, DefinitionParameters, SchoolInfoViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): SchoolInfoViewModel = parameters.run {
        // Position 0 must be the school id and position 1 the forChildInfo flag; a missing or
        // mistyped value fails the cast.
        val (schoolId: String, forChildInfo: Boolean) = this
        SchoolInfoViewModel(schoolId, forChildInfo, scope.get())
    }
}
