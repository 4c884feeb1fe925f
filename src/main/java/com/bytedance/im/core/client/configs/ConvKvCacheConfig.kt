package com.bytedance.im.core.client.configs

import androidx.annotation.Keep

/**
 * - [enableConvKvCache]              登出时是否清理会话 KV 缓存
 * - [maxSize]                        会话 KV 内存缓存的最大条数
 * - [reportCacheHit]                 是否上报缓存命中
 * - [cacheHitSamplingRate]           缓存命中上报的采样率
 * */
@Keep
data class ConvKvCacheConfig(
        val enableConvKvCache: Boolean = false,
        val maxSize: Int = 500,
        val reportCacheHit: Boolean = false,
        val cacheHitSamplingRate: Float = 0f,
)
