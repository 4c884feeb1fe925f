/*
 * Decides which downloaded update packages may be staged, using the lazy-update setting. When lazy
 * updating is off, the downloaded packages are evicted and nothing is returned. When it is on,
 * packages that CacheEvictor.select picks from the cache are split by channel.
 */
package app.lanvera

import com.bytedance.lanvera.AppSettingsManager
import com.bytedance.lanvera.model.UpdatePackage
import gecko.cache.CacheEvictor

/**
 * 按懒更新配置过滤下载的更新包
 */
fun filterUpdatePackages(downloadUpdatePackages: MutableList<UpdatePackage>): List<UpdatePackage> {
    val lazyUpdateSetting = AppSettingsManager.k().c()
    // A missing setting is handled the same as a disabled one.
    return if (lazyUpdateSetting == null || !lazyUpdateSetting.enabled) {
        CacheEvictor.evict(downloadUpdatePackages)
        mutableListOf()
    } else {
        val availableInCacheUpdatePackages =
            CacheEvictor.select(downloadUpdatePackages, true, false)
        var canStageUpdatePackages: List<UpdatePackage> = mutableListOf()
        if (!availableInCacheUpdatePackages.isNullOrEmpty()) {
            val allow = lazyUpdateSetting.allowlist
            // Allowlisted channels are appended back into the caller's input list, which is
            // therefore mutated. Only channels not on the allowlist are returned for staging.
            if (allow.isNotEmpty()) {
                with(canStageUpdatePackages as MutableList<UpdatePackage>) {
                    availableInCacheUpdatePackages.forEach {
                        if (allow.contains(it.channel)) {
                            downloadUpdatePackages.add(it)
                        } else {
                            add(it)
                        }
                    }
                }
            } else {
                // With an empty allowlist, every selected package is returned.
                canStageUpdatePackages = availableInCacheUpdatePackages
            }
        }
        canStageUpdatePackages
    }
}
