/*
 * Koin definition that builds a GetSchoolInfoUseCase from one dependency resolved from the scope;
 * the definition parameters are accepted only to fit Function2 and are not read.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.schoolinfo.GetSchoolInfoUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object GetSchoolInfoUseCaseDefinition :
    Function2<Scope, DefinitionParameters, GetSchoolInfoUseCase> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters,
    ): GetSchoolInfoUseCase {
        return GetSchoolInfoUseCase(
            scope.get()
        )
    }
}
