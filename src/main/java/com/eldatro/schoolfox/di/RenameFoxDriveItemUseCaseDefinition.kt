/*
 * Builds a RenameFoxDriveItemUseCase for Koin from the FoxDriveRepository resolved in the scope
 * passed to invoke.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.domain.foxdrive.RenameFoxDriveItemUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object RenameFoxDriveItemUseCaseDefinition : (Scope, DefinitionParameters) -> RenameFoxDriveItemUseCase {

    /**
     * Resolution uses the given scope, so the repository must be reachable from it.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RenameFoxDriveItemUseCase {
        return RenameFoxDriveItemUseCase(scope.get<FoxDriveRepository>())
    }

}
