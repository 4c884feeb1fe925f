/*
 * Holds one strategy's outcome and maps each field to a JSON name with Gson's SerializedName.
 * actionNames and isHitAction derive their answers from the hit actions list.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StrategyResult(
    @SerializedName("graph_path")
    var graphPath: String? = null,

    @SerializedName("execute_node_count")
    var executeNodeCount: Long? = 0,

    @SerializedName("sample_rate")
    var sampleRate: Double? = null,

    @SerializedName("id")
    var strategyId: String? = null,

    @SerializedName("name")
    var strategyName: String? = null,

    @SerializedName("hit_actions")
    var actions: List<Action>? = null,

    @SerializedName("error_msg")
    var errorMsg: String? = null,

    @SerializedName("is_sync")
    var isSync: Boolean = true,

    @SerializedName("cost")
    var cost: Long = 0,

    @SerializedName("version")
    var version: String? = null,

    @SerializedName("is_hit_sample")
    var hitSample: Boolean = false,
) {

    /**
     * Builds a new set on every access, keeping first-seen order, skipping null names and dropping
     * duplicates; e.g. actions named a, null, b, a give {a, b}.
     */
    val actionNames: Set<String>
        get() = LinkedHashSet<String>().apply {
            actions?.forEach {
                it.name?.let { name -> add(name) }
            }
        }

    /**
     * True only when actions is non-null and non-empty.
     */
    @SerializedName("is_hit_action")
    fun isHitAction(): Boolean {
        return !actions.isNullOrEmpty()
    }
}
