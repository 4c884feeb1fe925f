package com.bytedance.im.core.client.configs

import androidx.annotation.Keep

/**
 * - [enableConvKvCache]              登出时是否清理会话 KV 缓存
 * */
@Keep
data class ConvKvCacheConfig(
        val enableConvKvCache: Boolean = false,
)
