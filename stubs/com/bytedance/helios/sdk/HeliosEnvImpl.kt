// Stand-in for the Helios SDK's environment: keeps the regions, the binder API ids and the signal queue size it is given; nothing is sent.
package com.bytedance.helios.sdk

import java.util.concurrent.ConcurrentHashMap

class HeliosEnvImpl private constructor() {
    /** The signal settings: [d] is how many signals a sink keeps. */
    class SignalConfig(@Volatile var capacity: Int = 50) {
        fun d(): Int = capacity
    }

    /** The environment's settings. */
    class Config {
        private val signalConfig = SignalConfig()
        fun s(): SignalConfig = signalConfig
    }

    @Volatile
    var storeRegion: String = ""

    @Volatile
    var priorityRegion: String = ""

    private val binderApiIds: MutableSet<Int> = ConcurrentHashMap.newKeySet()
    private val config = Config()

    /** The API ids that the binder monitor watches. */
    fun s(): MutableSet<Int> = binderApiIds

    fun y(): Config = config

    companion object {
        private val instance = HeliosEnvImpl()

        @JvmStatic
        fun get(): HeliosEnvImpl = instance
    }
}
