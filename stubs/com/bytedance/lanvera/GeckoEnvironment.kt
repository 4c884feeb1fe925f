// Stand-in for the Gecko SDK's environment (offline package updates; no update server here): keeps the update listeners, the global config, each access key's root directory and custom check values, and tells each listener that a check failed.
package com.bytedance.lanvera

import channel2.UpdateListener
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

object GeckoEnvironment {
    private val listeners = CopyOnWriteArrayList<UpdateListener>()
    private val rootDirs = ConcurrentHashMap<String, String>()
    private val customParams = ConcurrentHashMap<String, Map<String, OptionCheckUpdateParams.CustomValue>>()

    /** The global config that init handed in, if any. */
    @Volatile
    var config: GeckoGlobalConfig? = null
        private set

    @Volatile
    var deviceId: String? = null
        private set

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

    /** The environment (the SDK's instance). */
    @JvmStatic
    fun v(): GeckoEnvironment = this

    /** Registers the root directory of [accessKey]'s packages. */
    fun A(accessKey: String, dir: String) {
        rootDirs[accessKey] = dir
    }

    /** Sets the custom values that [accessKey]'s checks send. */
    fun D(accessKey: String, params: Map<String, OptionCheckUpdateParams.CustomValue>) {
        customParams[accessKey] = params
    }

    /** Registers an update listener. */
    @JvmStatic
    fun E(listener: UpdateListener) = registerListener(listener)

    /** Unregisters an update listener. */
    @JvmStatic
    fun J(listener: UpdateListener) = unregisterListener(listener)

    /** Initializes the environment with the global config. */
    fun u(config: GeckoGlobalConfig) {
        this.config = config
        deviceId = config.deviceId
    }

    /** Syncs the global settings from the update server; there is none here, so the local ones stay. */
    fun I() {
    }

    /** Updates the device id that checks send. */
    fun F(deviceId: String) {
        this.deviceId = deviceId
    }
}
