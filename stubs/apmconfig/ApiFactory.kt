// Stand-in for the APM SDK's API monitor config (apmconfig): sampling, monitoring, slow-call threshold and error reports.
package apmconfig

class ApiFactory private constructor(builder: Builder) {
    val samplingEnabled: Boolean = builder.sampling
    val apiMonitorEnabled: Boolean = builder.apiMonitor
    val slowApiThreshold: Long = builder.slowThreshold
    val errorReportEnabled: Boolean = builder.errorReport

    class Builder {
        internal var sampling = false
        internal var apiMonitor = false
        internal var slowThreshold = 0L
        internal var errorReport = false

        fun enableSampling(on: Boolean) = apply { sampling = on }
        fun enableApiMonitor(on: Boolean) = apply { apiMonitor = on }
        fun slowApiThreshold(threshold: Long) = apply { slowThreshold = threshold }
        fun enableErrorReport(on: Boolean) = apply { errorReport = on }
        fun build() = ApiFactory(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
