/*
 * Builds a DeleteFoxDriveItemUseCase for Koin by resolving its one repository from the requesting
 * scope and passing it to the constructor.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.domain.foxdrive.DeleteFoxDriveItemUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DeleteFoxDriveItemUseCaseDefinition : (Scope, DefinitionParameters) -> DeleteFoxDriveItemUseCase {
    override fun invoke(scope: Scope, it: DefinitionParameters): DeleteFoxDriveItemUseCase {
        // Koin fails the lookup with an error if no FoxDriveRepository definition can be reached
        // from this scope.
        val foxDriveRepository = scope.get<FoxDriveRepository>()
        return DeleteFoxDriveItemUseCase(
            foxDriveRepository
        )
    }
}
