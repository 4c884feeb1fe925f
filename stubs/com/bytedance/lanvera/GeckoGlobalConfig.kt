// Stand-in for the Gecko SDK's global config (offline package updates; no update server here): what the app hands the SDK at init.
package com.bytedance.lanvera

import android.content.Context
import net.INetStack
import org.json.JSONObject
import java.io.File

/**
 * Holds what the builder was given; parts never set stay at empty strings, a zero app id, PROD or
 * null, and the builder keeps the application context where there is one.
 */
class GeckoGlobalConfig private constructor(builder: Builder) {
    val context: Context = builder.context
    val netStack: INetStack? = builder.netStack
    val statisticMonitor: IStatisticMonitor? = builder.statisticMonitor
    val host: String = builder.host
    val appVersion: String = builder.appVersion
    val appId: Long = builder.appId
    val region: String = builder.region
    val rootDirectory: File? = builder.rootDirectory
    val deviceId: String = builder.deviceId
    val env: ENVType = builder.env
    val monitorConfig: IMonitorConfig? = builder.monitorConfig

    enum class ENVType { PROD, DEV, BOE }

    /** Told each statistics event the SDK reports. */
    fun interface IStatisticMonitor {
        fun upload(event: String, params: JSONObject)
    }

    /** Where and with which common values the SDK's own monitor reports go. */
    interface IMonitorConfig {
        fun getMonitorHost(): String
        fun isOversea(): Boolean
        fun getCommonParams(): MutableMap<String, String>
        fun getPackageId(): String
        fun getChannel(): String
        fun getUpdateVersionCode(): String
    }

    class Builder(context: Context) {
        internal val context: Context = context.applicationContext ?: context
        internal var netStack: INetStack? = null
        internal var statisticMonitor: IStatisticMonitor? = null
        internal var host: String = ""
        internal var appVersion: String = ""
        internal var appId: Long = 0
        internal var region: String = ""
        internal var rootDirectory: File? = null
        internal var deviceId: String = ""
        internal var env: ENVType = ENVType.PROD
        internal var monitorConfig: IMonitorConfig? = null

        fun netStack(netStack: INetStack) = apply { this.netStack = netStack }
        fun statisticMonitor(monitor: IStatisticMonitor) = apply { statisticMonitor = monitor }
        fun host(host: String) = apply { this.host = host }
        fun appVersion(appVersion: String) = apply { this.appVersion = appVersion }
        fun appId(appId: Long) = apply { this.appId = appId }
        fun region(region: String) = apply { this.region = region }
        fun rootDirectory(dir: File) = apply { rootDirectory = dir }
        fun deviceId(deviceId: String) = apply { this.deviceId = deviceId }
        fun env(env: ENVType) = apply { this.env = env }
        fun monitorConfig(config: IMonitorConfig) = apply { monitorConfig = config }
        fun build(): GeckoGlobalConfig = GeckoGlobalConfig(this)
    }
}
