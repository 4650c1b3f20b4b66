/*
 * Wraps the flow from execute so that exceptions from upstream are emitted as
 * Result.Failure.Error, except those whose cause's cause is an IOException, which are only
 * printed. The upstream runs on Dispatchers.IO, and each invoke call shares it in the process-wide
 * lifecycle scope.
 */
package com.eldatro.schoolfox.domain

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.eldatro.schoolfox.domain.model.Result
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

abstract class BaseFlowResultUseCase<Type, in Params> {

    abstract fun execute(params: Params): Flow<Result<Type>>

    operator fun invoke(params: Params): Flow<Result<Type>> =
        execute(params)
            .catch { cause: Throwable ->
                // Network failures (IOException two levels down) are only logged, not emitted
                if (cause.cause?.cause is IOException)
                    cause.printStackTrace()
                else
                    emit(Result.Failure.Error(Exception(cause)))
            }
            .flowOn(Dispatchers.IO)
             .shareIn(
                 scope = ProcessLifecycleOwner.get().lifecycleScope,
                 started = SharingStarted.WhileSubscribed(),
                 replay = 0
             )
}
