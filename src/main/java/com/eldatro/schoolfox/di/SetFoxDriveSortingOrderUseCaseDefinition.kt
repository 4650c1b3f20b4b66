/*
 * Koin definition that builds a SetFoxDriveSortingOrderUseCase with one dependency from the scope;
 * each invoke call produces a new instance.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.foxdrive.SetFoxDriveSortingOrderUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object SetFoxDriveSortingOrderUseCaseDefinition :
    Function2<Scope, DefinitionParameters, SetFoxDriveSortingOrderUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): SetFoxDriveSortingOrderUseCase {
        return SetFoxDriveSortingOrderUseCase(
            scope.get()
        )
    }
}
