/*
 * Sends the stored tracking log along with app and device metadata, but only when the log holds at
 * least one entry. It asks TrackingRepository for the entry count first and returns early on zero.
 * Otherwise it builds a TrackingMetadata from fixed service values, the Java runtime and Android
 * SDK versions and the device name, then passes it to sendLog.
 */
package com.eldatro.schoolfox.domain.tracking

import android.os.Build
import com.eldatro.schoolfox.data.model.tracking.TrackingMetadata
import com.eldatro.schoolfox.data.source.tracking.TrackingRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.utils.CommonUtils

class SendLogUseCase(
    private val trackingRepository: TrackingRepository
) : BaseUseCase<Nothing, SendLogUseCase.Params>() {

    class Params()

    override suspend fun run(params: Params): Result<Nothing> {

        val countOfElement = trackingRepository.getCountOfElementsInLog()

        /**
         * An empty log returns the same Result.Success.Empty as a completed send, so callers
         * cannot tell the two cases apart.
         */
        if (countOfElement == 0) return Result.Success.Empty

        /**
         * The runtime version is the numeric SDK level as text; for example, SDK_INT 33 becomes
         * "33". If the java.runtime.version property is missing, the language version falls back
         * to "".
         */
        val service = TrackingMetadata.Service(
            name = "SchoolFox",
            version = "5.8.0 (569)",
            environment = "PROD",
            language = TrackingMetadata.Service.NameVersion(
                name = "Java",
                version = System.getProperty("java.runtime.version") ?: ""
            ),
            runtime = TrackingMetadata.Service.NameVersion(
                name = "Android",
                version = Build.VERSION.SDK_INT.toString()
            )
        )

        val system = TrackingMetadata.System(
            hostname = CommonUtils.getDeviceName()
        )

        val metadata = TrackingMetadata(
            service = service,
            system = system
        )

        trackingRepository.sendLog(
            metadata = metadata
        )

        return Result.Success.Empty
    }
}
