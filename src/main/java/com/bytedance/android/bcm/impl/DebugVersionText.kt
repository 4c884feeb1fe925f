/*
 * Builds a debug label from the config version, reading it anew on each call.
 */
package com.bytedance.android.bcm.impl

import app.page.BtmConfigHolder

internal object DebugVersionText : () -> String {
    override fun invoke(): String =
        "debug : ${BtmConfigHolder.config.version()}"
}
