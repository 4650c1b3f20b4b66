/*
 * Creates a GetFoxDriveItemUseCase when Koin calls this definition, pulling its two dependencies
 * from the scope, with each get() resolved by the inferred parameter type.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.foxdrive.GetFoxDriveItemUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object GetFoxDriveItemUseCaseFactory :
    Function2<Scope, DefinitionParameters, GetFoxDriveItemUseCase> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GetFoxDriveItemUseCase {
        return GetFoxDriveItemUseCase(scope.get(), scope.get())
    }
}
