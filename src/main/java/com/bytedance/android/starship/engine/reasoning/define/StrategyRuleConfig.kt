/*
 * Describes one strategy rule parsed from JSON, tying a feature set to engine names, rule text and
 * extra input; each field defaults to null or zero.
 */
package com.bytedance.android.starship.engine.reasoning.define

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class StrategyRuleConfig(
    @SerializedName("feature_set")
    var featureSetName: String? = null,
    @SerializedName("engine_list")
    var engineList: List<String>? = null,
    @SerializedName("rule_data")
    var ruleData: String? = null,
    @SerializedName("extra_data")
    var extraInput: String? = null,
    @SerializedName("mobile_func_list")
    var funcList: List<String>? = null,
    @SerializedName("run_interval")
    var runInterval: Int = 0
) : Serializable {
    /**
     * As a body property it is excluded from the generated equals, hashCode, toString and copy;
     * Gson fills its values untyped.
     */
    @SerializedName("extra_data_config")
    var extraInputMap: Map<String, Any>? = null
}
