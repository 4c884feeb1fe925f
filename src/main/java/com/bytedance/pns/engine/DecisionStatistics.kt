/*
 * DecisionStatistics records one decision run: its identifiers, whether it was synchronous, its
 * version, region, per-stage timings and per-strategy results. It exposes these as the three JSON
 * views required by Params: category, extras and metrics. Each getter builds a fresh JSONObject on
 * every access. A JSONException is logged and the object filled so far is returned. Keys are
 * renamed for reporting; for example, jniCostTime becomes adapter_cost and totalCostTime becomes
 * cost.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep
import json.JsonUtils
import app.compat.CompatHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
data class DecisionStatistics(
    var strategyListId: String? = null,
    var triggerId: String? = null,
    var triggerBiz: String? = null,
    var isSync: Boolean = true,
    var version: Int = 0,
    var strategySelectCostTime: Long = 0L,
    var strategyExecuteCostTime: Long = 0L,
    var jniCostTime: Long = 0L,
    var coreCostTime: Long = 0L,
    var totalCostTime: Long = 0L,
    var storeRegion: String? = null,
    var strategyStats: List<StrategyResult>? = null
) : Params {

    /**
     * Identifying fields only. putOpt skips null values, so a null id, biz or region leaves its
     * key out.
     */
    override val category: JSONObject get() {
        val jsonObject = JSONObject()
        try {
            jsonObject.putOpt("hit_strategy_list_id", this.strategyListId)
            jsonObject.putOpt("trigger_id", this.triggerId)
            jsonObject.putOpt("trigger_biz", this.triggerBiz)
            jsonObject.putOpt("is_sync", this.isSync)
            jsonObject.putOpt("version", this.version)
            jsonObject.putOpt("store_region", this.storeRegion)
        } catch (e: JSONException) {
            CompatHelper.logDebugThrowable("DecisionStatistics", "getCategory: ", e)
        }
        return jsonObject
    }

    /**
     * strategyStats is serialized to a JSON string by JsonUtils and reparsed into a JSONArray. If
     * the list is null, the result is empty. If parsing fails, the error is logged and the object
     * comes back empty.
     */
    override val extras: JSONObject get() {
        val jsonObject = JSONObject()
        try {
            this.strategyStats?.let { strategyResults ->
                jsonObject.putOpt(
                    "strategy_stats",
                    JSONArray(JsonUtils.toJson(strategyResults))
                )
            }
        } catch (e: JSONException) {
            CompatHelper.logDebugThrowable("DecisionStatistics", "getExtras: ", e)
        }
        return jsonObject
    }

    /**
     * The five duration values, always present because they are non-null Longs defaulting to 0.
     */
    override val metrics: JSONObject get() {
        val jsonObject = JSONObject()
        try {
            jsonObject.putOpt("strategy_select_cost", this.strategySelectCostTime)
            jsonObject.putOpt("strategy_exec_cost", this.strategyExecuteCostTime)
            jsonObject.putOpt("adapter_cost", this.jniCostTime)
            jsonObject.putOpt("core_cost", this.coreCostTime)
            jsonObject.putOpt("cost", this.totalCostTime)
        } catch (e: JSONException) {
            CompatHelper.logDebugThrowable("DecisionStatistics", "getMetrics: ", e)
        }
        return jsonObject
    }
}
