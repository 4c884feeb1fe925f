package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Elements are typed Any, so readers must check or cast each entry.
 */
@Keep
data class StrategyData(
    @c_2("strategy_config")
    var configList: List<Any>? = null
) : Serializable
