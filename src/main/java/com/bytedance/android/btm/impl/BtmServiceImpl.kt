package com.bytedance.android.btm.impl

import activity.tracker.ActivityTracker
import btm.chain.BtmChainManager
import btm.model.EventModelV3
import com.ss.android.common.lib.AppLogNewUtils

/** The BTM service's shared parts: the btm chain and the event log that BTM's own events go to. */
object BtmServiceImpl {
    /** With it set, the page maps are shared without locking (the host promises one thread). */
    @JvmStatic
    var openPerfOpt = false

    /** This run's launch id: the BTM runtime's session id, or the one the recovery cache restores. */
    @JvmStatic
    var launchId: String = ""

    @JvmStatic
    val launchIdExp: String get() = launchId

    /** The btm chain: each btm with the one before it. */
    @get:JvmName("chainRecorder")
    val chainRecorderExp: BtmChainManager by lazy { BtmChainManagerProvider() }

    @JvmStatic
    fun getChainRecorderExp(): BtmChainManager = chainRecorderExp

    @get:JvmName("appLog")
    val appLogExp = AppLogExp()

    @JvmStatic
    fun getAppLogExp(): AppLogExp = appLogExp

    /** The app's activities as the page lifecycle reads them: the runtime's activity tracker. */
    @JvmStatic
    val appStatusObserver: ActivityTracker get() = BtmRuntime.strategy

    /** Set when BTM did not init during the launch; the BCM chain's debug info reports it, and leaves it out while null. */
    @JvmStatic
    var notInitOnLaunch: String? = null

    /** Saves the BCM cache when the process may go, and counts it back after a restore; null until BCM installs it. */
    @JvmStatic
    var saveCacheCallback: BtmLifecycleCallback? = null

    /** Sends BTM's own events (quality marks, reports) to the app's event log. */
    class AppLogExp internal constructor() {
        fun onEvent(event: EventModelV3) {
            AppLogNewUtils.onEventV3(event.event ?: return, event.params)
        }
    }
}
