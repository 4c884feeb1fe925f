/*
 * Builds a cache configuration for a bridge request from the optional "cacheConfig" map in its
 * parameters. convert returns null when that map is absent. Otherwise it maps integer codes to
 * CachePolicy and CacheType and reads each remaining field with its own fallback.
 */
package com.selralin.seller.business.common_jsb.impl.fetch

import bridge.XParams
import dalnelio.getInt
import dalnelio.optInt
import dalnelio.optMap
import dalnelio.optString
import cache.CachePolicy
import cache.CacheType
import com.google.gson.annotations.SerializedName

/**
 * @param cacheKey: 用作存储数据的唯一key标识
 * @param cacheDuration: 缓存有效期
 * @param cacheType: 缓存类型，内存存储，文件存储
 * @param requestStrategy: 请求策略，有效期内有缓存则使用，或总是请求刷新缓存
 * @param requestId: 请求唯一标识
 * @param cacheKeyStrategy: key策略
 */
data class XRequestCacheConfig(
    @SerializedName("cacheKey")
    val cacheKey: String,
    @SerializedName("cacheDuration")
    val cacheDuration: Long,
    @SerializedName("cacheType")
    private val cacheType: CacheType,
    @SerializedName("requestStrategy")
    private val requestStrategy: CachePolicy,
    @SerializedName("requestId")
    private val requestId: String?,
    @SerializedName("cacheKeyStrategy")
    val cacheKeyStrategy: Int?,
) {
    companion object {
        fun convert(params: XParams): XRequestCacheConfig? {
            return params.optMap("cacheConfig")?.let { cacheConfig ->
                val requestStrategyValue = cacheConfig.optInt("requestStrategy")
                // A code that matches neither known policy value falls back to ALWAYS_REQUEST, so
                // a missing or unknown code always requests.
                val requestStrategy = if (requestStrategyValue == CachePolicy.ALWAYS_REQUEST.value) {
                    CachePolicy.ALWAYS_REQUEST
                } else if (requestStrategyValue == CachePolicy.REFRESH_ON_EXPIRED.value) {
                    CachePolicy.REFRESH_ON_EXPIRED
                } else {
                    CachePolicy.ALWAYS_REQUEST
                }
                val cacheTypeValue = cacheConfig.optInt("cacheType")
                // Likewise, a code that matches neither cache type selects MEMORY_CACHE.
                val cacheType = if (cacheTypeValue == CacheType.MEMORY_CACHE.value) {
                    CacheType.MEMORY_CACHE
                } else if (cacheTypeValue == CacheType.DISK_CACHE.value) {
                    CacheType.DISK_CACHE
                } else {
                    CacheType.MEMORY_CACHE
                }

                // A null result from asString is replaced, so cacheKey stays non-null.
                val cacheKey = cacheConfig.get("cacheKey").asString() ?: ""
                // The duration is read as a number and truncated, so 1500.9 becomes 1500; any
                // failure to read it yields 0.
                val cacheDuration = runCatching { cacheConfig.get("cacheDuration").asDouble().toLong() }.getOrElse { 0L }
                val requestId = cacheConfig.optString("requestId")
                // 0 is passed as the default here, so this path never yields a null
                // cacheKeyStrategy even though the field allows it.
                val cacheKeyStrategy = cacheConfig.getInt("cacheKeyStrategy", 0)

                XRequestCacheConfig(cacheKey, cacheDuration, cacheType, requestStrategy, requestId, cacheKeyStrategy)
            }
        }
    }
}
