/*
 * Runs the suspending run step through one of two entry points: a direct suspend call that returns
 * the Result, or a launch in the given scope that hands the Result to onResult. Both send any
 * throwable through handleError.
 */
package com.eldatro.schoolfox.domain

import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.toResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class BaseUseCase<Type, in Params> {

    protected abstract suspend fun run(params: Params): Result<Type>

    open suspend operator fun invoke(params: Params): Result<Type> =
        try {
            run(params)
        } catch (e: Throwable) {
            handleError(e)
        }

    open operator fun invoke(
        scope: CoroutineScope,
        params: Params,
        onResult: (Result<Type>) -> Unit = {}
    ) {
        scope.launch {
            val result = try {
                run(params)
            } catch (e: Throwable) {
                handleError(e)
            }
            onResult(result)
        }
    }

    private fun handleError(throwable: Throwable): Result<Type> {
        // Rethrowing lets coroutine cancellation propagate, since on the JVM the kotlinx
        // CancellationException is this same class; onResult is then never called.
        if (throwable is CancellationException){
            throw throwable
        }
        return throwable.toResult()
    }
}
