// Stand-in for the analytics SDK's log URL config type, which host providers hand back; nothing reads it here.
package com.ss.android.common.applog

/** The hosts the SDK sends logs to, registers the device at and reads its log settings from. */
open class VerifyType(
    val sendUrls: Array<String> = emptyArray(),
    val realtimeUrls: Array<String> = emptyArray(),
    val registerUrls: Array<String> = emptyArray(),
    val alertCheckUrl: String = "",
    val settingsUrl: String = "",
    val fallbackSendUrls: Array<String> = emptyArray(),
    val fallbackSettingsUrl: String = "",
    val deviceHost: String = ""
) {
    companion object {
        /** The SDK's own default hosts. */
        @JvmField
        val j = VerifyType()
    }
}
