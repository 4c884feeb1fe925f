// Stand-in for the APM SDK's start config (apmconfig): the API monitor, network type, trace and switch settings the monitor starts with.
package apmconfig

class ApmStartConfig private constructor(builder: Builder) {
    val apiConfig: ApiFactory? = builder.apiConfig
    val networkType: Int = builder.networkType
    val reportEvilMethod: Boolean = builder.reportEvilMethod
    val monitorEnabled: Boolean = builder.monitorEnabled
    val traceConfig: TraceConfig? = builder.traceConfig

    class Builder {
        internal var apiConfig: ApiFactory? = null
        internal var networkType = -1
        internal var reportEvilMethod = false
        internal var monitorEnabled = false
        internal var traceConfig: TraceConfig? = null

        fun apiConfig(config: ApiFactory) = apply { apiConfig = config }
        fun networkType(type: Int) = apply { networkType = type }
        fun reportEvilMethodSwitch(on: Boolean) = apply { reportEvilMethod = on }
        fun enableMonitor(on: Boolean) = apply { monitorEnabled = on }
        fun traceConfig(config: TraceConfig) = apply { traceConfig = config }
        fun build() = ApmStartConfig(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
