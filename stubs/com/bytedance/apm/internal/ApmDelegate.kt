// Stand-in for the APM SDK's internal delegate: no monitoring server here, so no log type is sampled and the tracer holds nothing to flush.
package com.bytedance.apm.internal

object ApmDelegate {
    class Tracer {
        fun flush() {}
    }

    private val tracer = Tracer()

    @JvmStatic
    fun getInstance(): ApmDelegate = this

    @JvmStatic
    fun l(): ApmDelegate = this

    fun getTracer(): Tracer = tracer

    /** Whether [logType] is sampled for upload: never, with no server. */
    fun o(logType: String?): Boolean = false
}
