// Stand-in for the hybrid monitor SDK's Lynx view monitor: keeps each Lynx view's report context; no monitor server is reachable, so nothing is sent.
package com.bytedance.android.monitorV2.lynx

import com.zenlafen.tasm.LynxView
import java.util.WeakHashMap

class LynxViewMonitor private constructor() {
    private val contexts = WeakHashMap<LynxView, MutableMap<String, String>>()

    /** Adds [key] = [value] to the context that [view]'s reports carry. */
    @Synchronized
    fun addContext(view: LynxView, key: String, value: String) {
        contexts.getOrPut(view) { mutableMapOf() }[key] = value
    }

    companion object {
        private val instance = LynxViewMonitor()

        /** The monitor (its obfuscated accessor). */
        @JvmStatic
        fun b() = instance
    }
}
