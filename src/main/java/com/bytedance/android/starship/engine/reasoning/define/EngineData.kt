/*
 * Wraps the list of EngineConfig entries under the "engine_config" JSON key, which defaults to
 * null.
 */
package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EngineData(
    @SerializedName("engine_config")
    var config: List<EngineConfig>? = null
) : Serializable
