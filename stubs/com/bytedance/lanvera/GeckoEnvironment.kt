// Stand-in for the Gecko SDK's environment (offline package updates; no update server here): keeps the update listeners and tells each that a check failed.
package com.bytedance.lanvera

import channel2.UpdateListener
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

object GeckoEnvironment {
    private val listeners = CopyOnWriteArrayList<UpdateListener>()

    @JvmStatic
    fun registerListener(listener: UpdateListener) {
        listeners.addIfAbsent(listener)
    }

    @JvmStatic
    fun unregisterListener(listener: UpdateListener) {
        listeners.remove(listener)
    }

    /** Checks every channel: with no update server, each listener hears that the check failed. */
    @JvmStatic
    fun checkUpdateAll() {
        val error = IOException("no offline package server")
        listeners.forEach { it.onUpdateFailed(null, error) }
    }

    /** Nothing is downloaded here, so there are no local packages to drop. */
    @JvmStatic
    fun clearLocalPackages() {
    }
}
