// Stand-in for the Gecko SDK's client config (GeckoClientConfig) and its builder (b_2): the access key, app and device values, root directory and network stack of one client.
package com.bytedance.lanvera

import android.content.Context
import net.INetStack
import java.io.File

class d_2 private constructor(builder: b_2) {
    val context: Context = builder.appContext
    val accessKey: String = builder.keyOfAccess
    val appId: Long = builder.idOfApp
    val host: String = builder.serverHost
    val region: String = builder.regionCode
    val appVersion: String = builder.versionOfApp
    val channelName: String = builder.nameOfChannel
    val netStack: INetStack? = builder.network
    val rootDir: File? = builder.packagesDir
    val deviceId: String = builder.idOfDevice
    val canAsyncCheck: Boolean = builder.asyncCheck
    val statisticMonitor: GeckoGlobalConfig.IStatisticMonitor? = builder.monitor

    /** Callers fill it inside apply blocks, so its fields bear names that theirs don't. */
    class b_2(context: Context) {
        internal val appContext: Context = context.applicationContext ?: context
        internal var keyOfAccess: String = ""
        internal var idOfApp: Long = 0
        internal var serverHost: String = ""
        internal var regionCode: String = ""
        internal var versionOfApp: String = ""
        internal var nameOfChannel: String = ""
        internal var network: INetStack? = null
        internal var packagesDir: File? = null
        internal var idOfDevice: String = ""
        internal var asyncCheck: Boolean = true
        internal var monitor: GeckoGlobalConfig.IStatisticMonitor? = null

        /** The access key. */
        fun r(accessKey: String) = apply { keyOfAccess = accessKey }
        /** The app id. */
        fun t(appId: Long) = apply { idOfApp = appId }
        /** The update server's host. */
        fun y(host: String) = apply { serverHost = host }
        /** The region. */
        fun B(region: String) = apply { regionCode = region }
        /** The app version. */
        fun u(appVersion: String) = apply { versionOfApp = appVersion }
        /** The channel name. */
        fun s(channelName: String) = apply { nameOfChannel = channelName }
        /** The network stack. */
        fun A(netStack: INetStack) = apply { network = netStack }
        /** The packages' root directory. */
        fun C(rootDir: File) = apply { packagesDir = rootDir }
        /** The device id. */
        fun x(deviceId: String) = apply { idOfDevice = deviceId }
        /** Whether checks may run asynchronously. */
        fun z(canAsyncCheck: Boolean) = apply { asyncCheck = canAsyncCheck }
        /** Told each statistics event of this client. */
        fun D(monitor: GeckoGlobalConfig.IStatisticMonitor) = apply { this.monitor = monitor }
        /** Builds the config. */
        fun v(): d_2 = d_2(this)
    }
}
