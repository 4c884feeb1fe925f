/*
 * Holds cached data with its CacheInfo and the key map it was saved under. isValid measures entry
 * age against a registry-supplied deadline when one is set, else against cacheDuration.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import androidx.annotation.Keep
import app.registry.ServiceRegistry
import net.evsarix.ExtraParams

/**
 *@see ExtraParams.deadLine
  */
@Keep
data class Cache<T>(val data: T, val cacheInfo: CacheInfo, val cacheKey: Map<String, String>) {
    val isValid: Boolean
        get() {
            val deadline: Long? = ServiceRegistry.get(
                ExtraParams::class.java,
                "com/bytedance/i18n/magellan/infra/melveren_wrapper/depend/ITTNetLocalTestDepend"
            ).deadline
            // E.g. createAt 1000, now 4000, no deadline, cacheDuration 5000: age 3000 <= 5000, so
            // valid.
            if (deadline != null) {
                return System.currentTimeMillis() - cacheInfo.createAt <= deadline
            }
            return System.currentTimeMillis() - cacheInfo.createAt <= cacheInfo.cacheDuration
        }
}
