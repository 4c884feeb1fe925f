// Stand-in for the hybrid monitor SDK's Lynx view monitor: keeps each Lynx view's report context and the monitor config it is watched with; no monitor server is reachable, so nothing is sent.
package com.bytedance.android.monitorV2.lynx

import app.lynx.config.MonitorConfig
import com.zenlafen.tasm.LynxView
import monitorevent.MonitorEvent
import java.util.WeakHashMap
import monitorevent.JsbErrorEvent
import monitorevent.JsbInfoEvent

class LynxViewMonitor private constructor() {
    private val contexts = WeakHashMap<LynxView, MutableMap<String, String>>()
    private val monitors = WeakHashMap<LynxView, MonitorConfig>()

    /** Adds [key] = [value] to the context that [view]'s reports carry. */
    @Synchronized
    fun addContext(view: LynxView, key: String, value: String) {
        contexts.getOrPut(view) { mutableMapOf() }[key] = value
    }

    /** A custom event reported for [view]; no monitor server is reachable, so it is not sent. */
    fun reportCustom(view: LynxView, event: MonitorEvent) {
    }

    /** Watches [view] with [config] (its bid, web view monitor settings, level) until unregistered. */
    @Synchronized
    fun registerLynxViewMonitor(view: LynxView, config: MonitorConfig) {
        monitors[view] = config
    }

    @Synchronized
    fun unregisterLynxViewMonitor(view: LynxView) {
        monitors.remove(view)
    }

    /** The config [view] is watched with, if it is. */
    @Synchronized
    fun monitorConfigOf(view: LynxView): MonitorConfig? = monitors[view]

    /** A bridge call's error on [view]; no monitor server is reachable, so it is not sent. */
    fun reportJsbError(view: LynxView, event: JsbErrorEvent) {
    }

    /** A bridge call's timing on [view]; no monitor server is reachable, so it is not sent. */
    fun reportJsbInfo(view: LynxView, event: JsbInfoEvent) {
    }

    companion object {
        private val instance = LynxViewMonitor()

        /** The monitor (its obfuscated accessor). */
        @JvmStatic
        fun b() = instance
    }
}
