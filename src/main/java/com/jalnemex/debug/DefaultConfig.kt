/*
 * Implements ISandboxDebugConfig with everything switched off: null for the optional configs,
 * false for both flags, and an empty device ID.
 */
package com.jalnemex.debug

import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DefaultConfig : ISandboxDebugConfig {

    override fun dfidBlockConfig(): DfidBlockConfig? {
        return null
    }

    override fun deviceID(): String {
        return ""
    }

    override fun enableLog(): Boolean {
        return false
    }

    override fun enableCollect(): Boolean {
        return false
    }

    override fun collectChannels(): List<String>? {
        return null
    }

    override fun alertDialogConfig(): Map<String, String>? {
        return null
    }

    /**
     * Builds a new APPInfo on each call, with app ID "-1", empty strings elsewhere and the
     * regression flag false.
     */
    override fun appInfo(): APPInfo {
        return APPInfo(
            "", "", "-1", "", false
        )
    }
}
