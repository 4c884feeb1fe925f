package com.bytedance.lanvera.policy.lazy

import androidx.annotation.Keep

/**
 * 阻塞lazy更新Settings
 */
@Keep
data class BlockLazyUpdateSettings(
    // 是否启用配置
    val enabled: Boolean = false,
    // 允许的ak列表
    val allowlist : List<String> = emptyList()
)
