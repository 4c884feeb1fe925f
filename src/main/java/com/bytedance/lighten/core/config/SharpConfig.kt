package com.bytedance.lighten.core.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Config for Sharpening
 */
@Keep
data class SharpConfig(
    @SerializedName("algorithm")
    var algorithm: Int = 3,

    @SerializedName("wt")
    var wt: Float = 4.0f,

    @SerializedName("thr")
    var thr: Float = 3.0f,

    @SerializedName("ovrt")
    var ovrt: Float = 0.3f,

    @SerializedName("adaptive")
    var adaptive: Boolean = true,

    @SerializedName("g0")
    var g0: Float = 1200.0f,

    @SerializedName("lcWtThr")
    var lcWtThr: Float = 1.0f
)
