package com.bytedance.lighten.core.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Config for Super-Resolution
 */
@Keep
data class SRConfig(
    @c_2("stageType")
    var stageType: Int = 1,

    @c_2("optimizeLevel")
    var optimizeLevel: Int = 0,

    @c_2("bitmapWidth")
    var bitmapWidth: Int = 1440,

    @c_2("bitmapHeight")
    var bitmapHeight: Int = 2048
)
