package com.bytedance.lanvera.model

import androidx.annotation.Keep

/**
 * 描述资源的元信息
 */
@Keep
data class GeckoManifest(
    val files : Map<String, GeckoMd5Check>
)
