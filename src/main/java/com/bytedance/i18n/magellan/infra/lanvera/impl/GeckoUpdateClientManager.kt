package com.bytedance.i18n.magellan.infra.lanvera.impl

import com.bytedance.lanvera.GeckoEnvironment
import gecko.ILanroVanClientManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs the offline package updates through the Gecko environment; while paused, updateAll checks
 * nothing.
 */
class GeckoUpdateClientManager : ILanroVanClientManager {
    private val paused = AtomicBoolean(false)

    override fun clearLocalCache() {
        GeckoEnvironment.clearLocalPackages()
    }

    override fun updateAll() {
        if (!paused.get()) {
            GeckoEnvironment.checkUpdateAll()
        }
    }

    override fun pauseUpdates() {
        paused.set(true)
    }

    override fun resumeUpdates() {
        paused.set(false)
    }
}
