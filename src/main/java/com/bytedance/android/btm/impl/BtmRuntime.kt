/*
 * Holds process-wide tracking state that is built lazily on first access. The tracker and
 * btmManager getters call a synchronized initializer that, only once, creates both managers, sets
 * the session id to the wall-clock millis and records the elapsed-realtime start.
 */
package com.bytedance.android.btm.impl

import activity.tracker.ActivityTracker
import activity.tracker.LegacyActivityTracker
import activity.tracker.ModernActivityTracker
import android.os.SystemClock
import app.settings.BtmSettings
import btm.chain.BtmChainManager
import logger.BtmManager
import btm.events.ModelForwarder

object BtmRuntime {

    @Volatile
    private var chainManager: BtmChainManager? = null

    @Volatile
    private var manager: BtmManager? = null

    val tracker: BtmChainManager
        get() {
            if (chainManager == null) {
                ensureInitialized()
            }
            return chainManager!!
        }

    val btmManager: BtmManager
        get() {
            if (manager == null) {
                ensureInitialized()
            }
            return manager!!
        }

    @Volatile
    private var initialized = false

    @Synchronized
    private fun ensureInitialized() {
        if (!initialized) {
            initialized = true
            chainManager = BtmChainManager()
            manager = ModelForwarder()
            sessionId = System.currentTimeMillis().toString()
            startElapsedTime = SystemClock.elapsedRealtime()
        }
    }

    fun init() {
        ensureInitialized()
    }

    val strategy: ActivityTracker
        get() {
            val scene = BtmSettings.getSettings().trackerConfig().mode()
            // Re-read from settings on each access: mode 1 gives the modern tracker, and any other
            // value gives the legacy one.
            return if (scene == 1) ModernActivityTracker else LegacyActivityTracker
        }

    /**
     * Backed by BtmServiceImpl.launchId, so the initializer's value is stored there.
     */
    var sessionId: String
        get() = BtmServiceImpl.launchId
        set(value) {
            BtmServiceImpl.launchId = value
        }

    /**
     * Stays 0 until initialization runs.
     */
    var startElapsedTime: Long = 0
        private set
}
