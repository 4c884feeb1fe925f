package com.bytedance.hybrid.spark.roma.deploy

import app.offline.GeckoInfo

interface IGeckoService {
    /**
     * The callback receives each updated channel together with its version.
     */
    fun setUpdateCallback(callback: (channel: String, version: Long) -> Unit)

    /**
     * Check newest version of [channel].
     *
     * @param channel channel name.
     * @param ignoreCache true: ignore the cached version.
     * @return version of [channel].
     */
    fun checkVersion(channel: String, ignoreCache: Boolean = false): Long?

    fun applyUpdates(infos: List<GeckoInfo>)

    /**
     * When false, SparkAppUpdater skips the whole app update pass.
     */
    fun enable(): Boolean
}
