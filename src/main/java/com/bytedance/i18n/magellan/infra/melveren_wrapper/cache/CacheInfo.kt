/*
 * Records an entry's creation time, storage kind and lifetime in milliseconds.
 */
package com.bytedance.i18n.magellan.infra.melveren_wrapper.cache

import androidx.annotation.Keep
import app.cache.CacheStorage

@Keep
data class CacheInfo(val createAt: Long, val cacheType: CacheStorage, val cacheDuration: Long)
