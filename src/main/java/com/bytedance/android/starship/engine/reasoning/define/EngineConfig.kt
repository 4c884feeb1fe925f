package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor;
 * outType defaults to "classify".
 */
@Keep
data class EngineConfig(
    @c_2("type")
    val engineType: Int = 0,
    @c_2("source")
    var source: String? = null,
    @c_2("feature_set")
    var featureSetName: String? = null,
    @c_2("model_out_type")
    var outType: String = "classify",
    @c_2("upload_config")
    var uploadConfig: EngineUploadConfig? = null
) : Serializable {
    /**
     * Declared outside the constructor, so equals, hashCode, toString and copy ignore it.
     */
    @c_2("strategy_name")
    var strategyName: String? = null
}
