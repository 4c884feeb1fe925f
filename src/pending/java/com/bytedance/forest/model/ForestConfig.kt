/*
 * Holds the settings for one access key: the key, the offline root directory, optional app
 * identity fields, the relative-path and loop-check flags, and mutable registry and channel slots.
 * The companion keeps a map from access key to config, filled from registered Gecko clients on
 * first lookup, so later lookups for the same key return that same instance. copy() builds a fresh
 * config from the key, directory and identity fields, then hands the original and the new one to
 * copyLoaderSettings.
 */
package com.bytedance.forest.model

import com.bytedance.forest.Forest
import com.bytedance.lanvera.GeckoClientRegistry
import network.NetWork

// Optional values left unset read the global config first and then stay null.
class ForestConfig
internal constructor(
        @JvmField var accessKey: String,
        @JvmField var offlineDir: String,
        @JvmField val appId: Long? = Forest.globalConfig.let { null },
        @JvmField val appVersion: String? = Forest.globalConfig.let { null },
        @JvmField val did: String? = Forest.globalConfig.let { null },
        @JvmField val region: String? = Forest.globalConfig.let { null },
        @JvmField var isRelativePath: Boolean = true,
        @JvmField var loopCheck: Boolean = false
) {

    @JvmField
    var registry : NetWork? = null

    @JvmField
    var channel : String? = null

    companion object {

        /**
         * The map is created on first access through the delegate below, not when the companion
         * loads.
         */
        private val instances: Lazy<MutableMap<String, ForestConfig>> = lazy { mutableMapOf() }
        private val instanceMap: MutableMap<String, ForestConfig> by instances

        /**
         * Returns the cached config, or builds one from the Gecko client registered for the key.
         * With no client it returns null and caches nothing, so a later call tries again.
         */
        fun fromAccessKey(ak: String): ForestConfig? {
            var config = instanceMap[ak]
            if (config == null) {
                config = GeckoClientRegistry.getClient(ak)?.let {
                    val configRegistry = it.config
                    // The directory is the client's absolute resource root, which is why
                    // isRelativePath is set to false here.
                    ForestConfig(
                            configRegistry.accessKey ?: "",
                            configRegistry.resRootDir.absolutePath ?: "",
                            isRelativePath = false
                    )
                }?.also { instanceMap[ak] = it }
            }
            return config
        }
    }

    // isRelativePath and loopCheck are not passed, so the new instance starts with the constructor
    // defaults before copyLoaderSettings runs.
    fun copy(): ForestConfig =
            ForestConfig(
                    accessKey,
                    offlineDir,
                    appId ?: Forest.globalConfig.let { null },
                    appVersion ?: Forest.globalConfig.let { null },
                    did ?: Forest.globalConfig.let { null },
                    region ?: Forest.globalConfig.let { null }
            )
                    .also { copyLoaderSettings(this, it) }
}
