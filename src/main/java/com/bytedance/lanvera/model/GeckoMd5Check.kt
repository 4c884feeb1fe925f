package com.bytedance.lanvera.model

import androidx.annotation.Keep

/**
 * MD5校验
 */
@Keep
data class GeckoMd5Check(
    val md5 : String
)
