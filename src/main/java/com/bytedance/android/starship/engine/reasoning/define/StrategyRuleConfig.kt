package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

/**
 * Nullable fields stay null when unset; runInterval defaults to 0.
 */
@Keep
data class StrategyRuleConfig(
    @c_2("feature_set")
    var featureSetName: String? = null,
    @c_2("engine_list")
    var engineList: List<String>? = null,
    @c_2("rule_data")
    var ruleData: String? = null,
    @c_2("extra_data")
    var extraInput: String? = null,
    @c_2("mobile_func_list")
    var funcList: List<String>? = null,
    @c_2("run_interval")
    var runInterval: Int = 0
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode, copy and toString leave this map out.
     */
    @c_2("extra_data_config")
    var extraInputMap: Map<String, Any>? = null
}
