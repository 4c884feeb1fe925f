// Stand-in for the OECSec security SDK's start config: what the app hands the SDK when it starts it.
package com.melritix.mobsec.oecsec.ov

class a_2 private constructor(
    val appId: String?,
    val license: String,
    val sdkAppId: Int,
    val sessionId: String?,
    val deviceId: String?,
    val l: Int,
    val channel: String?,
    val o: Int,
    val signVersion: Int?,
    val signKey: String?,
) {
    /** The builder: the app id, the licence and the SDK's app id, then the optional values. */
    class a_3(private val appId: String?, private val license: String, private val sdkAppId: Int) {
        private var sessionId: String? = null
        private var deviceId: String? = null
        private var l = 0
        private var channel: String? = null
        private var o = 0
        private var signVersion: Int? = null
        private var signKey: String? = null

        fun m(sessionId: String) = apply { this.sessionId = sessionId }
        fun n(deviceId: String) = apply { this.deviceId = deviceId }
        fun l(value: Int) = apply { l = value }
        fun k(channel: String?) = apply { this.channel = channel }
        fun o(value: Int) = apply { o = value }
        fun p(signVersion: Int) = apply { this.signVersion = signVersion }
        fun q(signKey: String?) = apply { this.signKey = signKey }

        fun j(): a_2 = a_2(appId, license, sdkAppId, sessionId, deviceId, l, channel, o, signVersion, signKey)
    }
}
