// Stand-in for the APM SDK's monitor config (apmconfig): what the host hands the monitor at init (app identity, device id, hosts, memory listener and widget, request params).
package apmconfig

import apmparams.ApmParamsProvider
import com.bytedance.memory.MemoryWidget

class ApmInitConfig private constructor(builder: Builder) {
    val sdkVersion: Int = builder.sdkVersion
    val versionName: String? = builder.versionName
    val channel: String? = builder.channel
    val updateVersionCode: String? = builder.updateVersionCode
    val deviceId: String? = builder.deviceId
    val enabled: Boolean = builder.enabled
    val memoryListener: ((String?) -> Unit)? = builder.memoryListener
    val memoryWidget: MemoryWidget? = builder.memoryWidget
    val paramsProvider: ApmParamsProvider? = builder.paramsProvider
    val trustedHosts: List<String> = builder.trustedHosts
    val allowedHosts: List<String> = builder.allowedHosts
    val excludedHosts: List<String> = builder.excludedHosts

    class Builder {
        internal var sdkVersion = 0
        internal var versionName: String? = null
        internal var channel: String? = null
        internal var updateVersionCode: String? = null
        internal var deviceId: String? = null
        internal var enabled = false
        internal var memoryListener: ((String?) -> Unit)? = null
        internal var memoryWidget: MemoryWidget? = null
        internal var paramsProvider: ApmParamsProvider? = null
        internal var trustedHosts: List<String> = emptyList()
        internal var allowedHosts: List<String> = emptyList()
        internal var excludedHosts: List<String> = emptyList()

        fun sdkVersion(value: Int) = apply { sdkVersion = value }
        fun versionName(value: String?) = apply { versionName = value }
        fun channel(value: String?) = apply { channel = value }
        fun updateVersionCode(value: String?) = apply { updateVersionCode = value }
        fun deviceId(value: String?) = apply { deviceId = value }
        fun enabled(value: Boolean) = apply { enabled = value }
        fun memoryListener(listener: (String?) -> Unit) = apply { memoryListener = listener }
        fun memoryWidget(widget: MemoryWidget) = apply { memoryWidget = widget }
        fun paramsProvider(provider: ApmParamsProvider) = apply { paramsProvider = provider }
        fun trustedHosts(hosts: List<String>) = apply { trustedHosts = hosts }
        fun allowedHosts(hosts: List<String>) = apply { allowedHosts = hosts }
        fun excludedHosts(hosts: List<String>) = apply { excludedHosts = hosts }
        fun build() = ApmInitConfig(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
