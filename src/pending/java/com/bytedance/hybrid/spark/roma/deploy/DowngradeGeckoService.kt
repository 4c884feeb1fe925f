/*
 * Acts as a no-op IGeckoService. It drops the update callback, returns null versions and ignores
 * updates. Its false enable() makes SparkAppUpdater.updateAllApps skip work when this
 * implementation is in use.
 */
package com.bytedance.hybrid.spark.roma.deploy

import app.offline.GeckoInfo
import com.ss.android.ugc.aweme.framework.services.annotation.DowngradeImpl

@DowngradeImpl
class DowngradeGeckoService : IGeckoService {
    override fun setUpdateCallback(callback: (channel: String, version: Long) -> Unit) {
    }

    override fun checkVersion(channel: String, ignoreCache: Boolean): Long? {
        return null
    }

    override fun applyUpdates(infos: List<GeckoInfo>) {
    }

    override fun enable(): Boolean {
        return false
    }
}
