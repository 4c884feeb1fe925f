// Stand-in for the APM SDK's agent: no monitoring server here, so an active log upload is only kept as a request.
package com.bytedance.apm

import alog.AlogUploadCallback
import alog.AlogUploadObserver

object ApmAgent {
    class AlogUploadRequest(val scene: String?, val startTime: Long, val endTime: Long, val reason: String?)

    @JvmStatic
    val uploadRequests = mutableListOf<AlogUploadRequest>()

    @JvmStatic
    fun activeUploadAlog(
        scene: String?, startTime: Long, endTime: Long, reason: String?,
        observer: AlogUploadObserver?, callback: AlogUploadCallback?
    ) {
        uploadRequests.add(AlogUploadRequest(scene, startTime, endTime, reason))
    }
}
