// Stand-in for the MetaSec security SDK's entry: keeps the config it is started with and the id updates it is sent, per app id; nothing leaves the device.
package com.bytedance.mobsec.metasec.overseas

import android.content.Context
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object c_2 {
    private val configs = ConcurrentHashMap<String, a_2>()
    private val updates = ConcurrentHashMap<String, MutableList<Update>>()

    /** Starts the SDK with [config]. */
    @JvmStatic
    fun b(context: Context, config: a_2) {
        configs[config.appId.orEmpty()] = config
    }

    /** An update of the ids the SDK signs with, for [appId]; sent by its reason ([Update.b]). */
    @JvmStatic
    fun a(appId: String?): Update = Update(appId.orEmpty())

    fun config(appId: String?): a_2? = configs[appId.orEmpty()]

    fun updates(appId: String?): List<Update> = updates[appId.orEmpty()].orEmpty()

    class Update internal constructor(val appId: String) {
        var sdkAppId: Int? = null; private set
        var sessionId: String? = null; private set
        var deviceId: String? = null; private set
        var installId: String? = null; private set
        var reason: String? = null; private set

        fun e(sdkAppId: Int) = apply { this.sdkAppId = sdkAppId }
        fun c(sessionId: String) = apply { this.sessionId = sessionId }
        fun d(deviceId: String) = apply { this.deviceId = deviceId }
        fun a(installId: String) = apply { this.installId = installId }

        fun b(reason: String) {
            this.reason = reason
            updates.getOrPut(appId) { CopyOnWriteArrayList() }.add(this)
        }
    }
}
