/*
 * Describes offline resource settings for one access key, with optional fields defaulting to
 * Forest's global config. withGlobalDefaults makes a copy with nulls filled from the globals, and
 * fromGeckoRegistry builds configs from registered Gecko clients and caches them per key.
 */
package com.bytedance.forest.model

import com.bytedance.forest.Forest
import com.bytedance.lanvera.GeckoClientRegistry
import ui.GeckoCallback

class RendaVex(
        var accessKey: String, var offlineDir: String,
        val expireTime: Long? = Forest.globalConfig.defaultExpiredTime,
        val channel: String? = Forest.globalConfig.defaultChannel,
        val group: String? = Forest.globalConfig.defaultGroup,
        val token: String? = Forest.globalConfig.defaultToken,
        var autoUpdate: Boolean = true,
        var forceDownload: Boolean = false) {
    var callback: GeckoCallback? = null
    var tag: String? = null

    /**
     * An explicit null passed to the constructor stays null, so this copy swaps such nulls for
     * current global values, while autoUpdate and forceDownload start from their defaults.
     */
    fun withGlobalDefaults(): RendaVex {
        val gc = RendaVex(
                accessKey = accessKey, offlineDir = offlineDir,
                expireTime = expireTime ?: Forest.globalConfig.defaultExpiredTime,
                channel = channel ?: Forest.globalConfig.defaultChannel,
                group = group ?: Forest.globalConfig.defaultGroup,
                token = token ?: Forest.globalConfig.defaultToken)
        copyConfigState(this, gc)
        return gc
    }

    companion object {
        private val configs: MutableMap<String, RendaVex> by lazy { mutableMapOf<String, RendaVex>() }

        internal fun fromGeckoRegistry(ak: String): RendaVex? {
            // A cache hit returns at once; if no client is registered, null is returned and
            // nothing is cached, so later calls retry.
            return configs[ak] ?: GeckoClientRegistry.instance.getClient(ak)?.let { client ->
                val configRegistry = client.config
                RendaVex(accessKey = configRegistry.accessKey ?: "", offlineDir = configRegistry.resRootDir.absolutePath ?: "", autoUpdate = false)
            }?.also { conf ->
                configs[ak] = conf
            }
        }
    }
}
