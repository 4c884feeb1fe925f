// Stand-in for the MetaSec security SDK: one facade per app id that keeps the device id it is given; no risk checks or reports.
package com.bytedance.mobsec.metasec.overseas

import java.util.concurrent.ConcurrentHashMap

class MetaSecFacade private constructor(val appId: String) {
    @Volatile
    var deviceId: String? = null
        private set

    fun setDeviceId(deviceId: String) {
        this.deviceId = deviceId
    }

    companion object {
        private val facades = ConcurrentHashMap<String, MetaSecFacade>()

        @JvmStatic
        fun create(appId: String): MetaSecFacade? = facades.getOrPut(appId) { MetaSecFacade(appId) }
    }
}
