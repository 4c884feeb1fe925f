/*
 * Keeps a single process-wide holder, created eagerly in the companion, whose setter stores an f_2
 * config or null, replacing any earlier value.
 */
package com.bytedance.i18n.magellan.spark_kit.spark

import com.bytedance.lynx.hybrid.webkit.f_2

public class WebKitConfigHolder private constructor() {

    companion object {
        private val INSTANCE = WebKitConfigHolder()

        @JvmStatic
        fun getHolder(): WebKitConfigHolder {
            return INSTANCE
        }
    }

    private var webKitConfig: f_2? = null

    public fun setWebKitConfig(config: f_2?) {
        this.webKitConfig = config
    }
}
