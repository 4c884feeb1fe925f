package com.bytedance.lighten.core.config

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2

/**
 * Config for Sharpening
 */
@Keep
data class SharpConfig(
    @c_2("algorithm")
    var algorithm: Int = 3,

    @c_2("wt")
    var wt: Float = 4.0f,

    @c_2("thr")
    var thr: Float = 3.0f,

    @c_2("ovrt")
    var ovrt: Float = 0.3f,

    @c_2("adaptive")
    var adaptive: Boolean = true,

    @c_2("g0")
    var g0: Float = 1200.0f,

    @c_2("lcWtThr")
    var lcWtThr: Float = 1.0f
)
