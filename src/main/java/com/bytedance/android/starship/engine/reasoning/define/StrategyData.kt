/*
 * Holds the "strategy_config" list as List<Any>, so Gson fills it with generic maps, lists and
 * primitives rather than typed objects.
 */
package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class StrategyData(
    @SerializedName("strategy_config")
    var configList: List<Any>? = null
) : Serializable
