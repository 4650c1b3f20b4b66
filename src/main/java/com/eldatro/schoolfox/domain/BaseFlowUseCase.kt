/*
 * Contract for use cases that yield a plain Flow, with no error handling.
 */
package com.eldatro.schoolfox.domain

import kotlinx.coroutines.flow.Flow

abstract class BaseFlowUseCase<Type, in Params> {

    abstract fun execute(params: Params): Flow<Type>
}
