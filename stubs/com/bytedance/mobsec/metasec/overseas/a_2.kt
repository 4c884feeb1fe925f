// Stand-in for the MetaSec security SDK's start config: what the app hands the SDK when it starts it.
package com.bytedance.mobsec.metasec.overseas

class a_2 private constructor(
    val appId: String?,
    val license: String?,
    val sdkAppId: Int,
    val sessionId: String?,
    val deviceId: String?,
    val j: Int,
    val channel: String?,
    val m: Int,
) {
    /** The builder: the app id, the licence and the SDK's app id, then the optional values. */
    class a_3(private val appId: String?, private val license: String?, private val sdkAppId: Int) {
        private var sessionId: String? = null
        private var deviceId: String? = null
        private var j = 0
        private var channel: String? = null
        private var m = 0

        fun k(sessionId: String) = apply { this.sessionId = sessionId }
        fun l(deviceId: String) = apply { this.deviceId = deviceId }
        fun j(value: Int) = apply { j = value }
        fun i(channel: String?) = apply { this.channel = channel }
        fun m(value: Int) = apply { m = value }

        fun h(): a_2 = a_2(appId, license, sdkAppId, sessionId, deviceId, j, channel, m)
    }
}
