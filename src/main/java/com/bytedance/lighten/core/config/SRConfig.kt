package com.bytedance.lighten.core.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Config for Super-Resolution
 */
@Keep
data class SRConfig(
    @SerializedName("stageType")
    var stageType: Int = 1,

    @SerializedName("optimizeLevel")
    var optimizeLevel: Int = 0,

    @SerializedName("bitmapWidth")
    var bitmapWidth: Int = 1440,

    @SerializedName("bitmapHeight")
    var bitmapHeight: Int = 2048
)
