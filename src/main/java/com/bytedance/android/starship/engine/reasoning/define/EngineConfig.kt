/*
 * Holds one engine's settings, mapped from JSON keys by Gson; EngineData lists these, and each may
 * nest an EngineUploadConfig.
 */
package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EngineConfig(
    @SerializedName("type")
    val engineType: Int = 0,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("feature_set")
    var featureSetName: String? = null,
    @SerializedName("model_out_type")
    var outType: String = "classify",
    @SerializedName("upload_config")
    var uploadConfig: EngineUploadConfig? = null
) : Serializable {
    /**
     * Declared in the body, so strategyName is excluded from the generated equals, hashCode,
     * toString and copy.
     */
    @SerializedName("strategy_name")
    var strategyName: String? = null
}
