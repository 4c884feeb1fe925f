// Stand-in for the APM SDK's entry (obfuscated name b_2): no monitoring server here, so start and init keep the configs they are given for the host to read back.
package com.bytedance.apm

import android.content.Context
import apmconfig.ApmInitConfig
import apmconfig.ApmStartConfig

class b_2 private constructor() {
    @Volatile
    var startConfig: ApmStartConfig? = null
        private set

    @Volatile
    var initConfig: ApmInitConfig? = null
        private set

    /** Starts the monitor with its start config; the APM's state keeps the application context. */
    fun b(context: Context, config: ApmStartConfig) {
        d_2.setContext(context.applicationContext ?: context)
        startConfig = config
    }

    /** Initialises the monitor with the host's config; a later call replaces it. */
    fun c(config: ApmInitConfig) {
        initConfig = config
    }

    companion object {
        private val instance = b_2()

        @JvmStatic
        fun a(): b_2 = instance
    }
}
