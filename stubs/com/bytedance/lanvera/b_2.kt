// Stand-in for the Gecko SDK's client (GeckoClient): checks the channels of one access key; with no update server here, each check ends failed and nothing is downloaded.
package com.bytedance.lanvera

import com.bytedance.lanvera.model.CheckRequestBodyModel
import java.io.IOException

class b_2 private constructor(val config: d_2) {
    @Volatile
    var deviceId: String = config.deviceId
        private set

    /** Told how a channel check went; onFinish ends every check. */
    interface CheckUpdateListener {
        fun onFail(code: Int, e: Throwable?) {}
        fun onFinish() {}
    }

    /** Told when a group check fails. */
    interface GroupUpdateListener {
        fun onFail(e: Throwable?)
    }

    /** Checks [channels] (by access key) for new packages. */
    fun f(channels: Map<String, List<CheckRequestBodyModel.TargetChannel>>, listener: CheckUpdateListener?) {
        listener?.onFail(0, IOException("no offline package server for ${channels.keys}"))
        listener?.onFinish()
    }

    /** Checks every channel of [group] for new packages. */
    fun e(group: String, listener: GroupUpdateListener?) {
        listener?.onFail(IOException("no offline package server for group $group"))
    }

    /** Updates the device id that checks send. */
    fun k(deviceId: String?) {
        if (deviceId != null) this.deviceId = deviceId
    }

    companion object {
        /** Creates the client for [config]'s access key and registers it. */
        @JvmStatic
        fun g(config: d_2): b_2 = b_2(config).also { c_2.put(config.accessKey, it) }
    }
}
