package com.bytedance.lynx.service

import offline.OfflineConfig

/** Starts the Lynx services (offline resources, monitor) with the app's config; the last config handed in is kept. */
object LynxServiceInitializer {
    @Volatile
    var config: OfflineConfig? = null
        private set

    fun initialize(config: OfflineConfig) {
        this.config = config
    }
}
