/*
 * Reports device connectivity as a result; run ignores params and wraps the Context extension's
 * status in a success value.
 */
package com.eldatro.schoolfox.domain.common

import android.content.Context
import com.eldatro.schoolfox.common.extension.getConnectivityStatus
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result

class IsInternetAvailableUseCase(private val context: Context) : BaseUseCase<Boolean, Any?>() {

    override suspend fun run(params: Any?): Result<Boolean> {
        // No failure branch here.
        return Result.Success.Value(context.getConnectivityStatus())
    }
}
