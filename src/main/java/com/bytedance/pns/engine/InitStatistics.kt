/*
 * Holds timing figures and an error outcome for one initialization run and exposes them through
 * Params as JSON: category carries the version and error fields, and metrics carries the total and
 * per-stage parse costs. Each getter builds a new object on every read, so it reflects the current
 * values of the mutable fields.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep
import app.compat.CompatHelper
import org.json.JSONException
import org.json.JSONObject

@Keep
data class InitStatistics(
    var version: Int = 0,
    var totalCost: Long = 0,
    var parseTriggerCost: Long = 0,
    var parseStrategyListCost: Long = 0,
    var parseStrategyCost: Long = 0,
    var parseActionCost: Long = 0,
    var parseConstPoolCost: Long = 0,
    var parseStrToJsonCost: Long = 0,
    var parseConditionCost: Long = 0,
    var errorCode: Int = 0,
    var errorMsg: String? = null,
    var storeRegion: String? = null
) : Params {

    /**
     * putOpt skips null values, so error_msg is omitted while errorMsg is null; a JSONException is
     * logged and the partly filled object is still returned.
     */
    override val category: JSONObject
        get() = JSONObject().apply {
            try {
                putOpt("version", version)
                putOpt("error_code", errorCode)
                putOpt("error_msg", errorMsg)
            } catch (e: JSONException) {
                CompatHelper.logDebugThrowable("InitStatistics", "getCategory: ", e)
            }
        }

    /**
     * No extras are reported; Params allows null here.
     */
    override val extras: JSONObject?
        get() = null

    /**
     * Keys are snake_case, and cost maps to totalCost.
     */
    override val metrics: JSONObject
        get() = JSONObject().apply {
            try {
                putOpt("cost", totalCost)
                putOpt("parse_trigger_cost", parseTriggerCost)
                putOpt("parse_strategy_list_cost", parseStrategyListCost)
                putOpt("parse_strategy_cost", parseStrategyCost)
                putOpt("parse_action_cost", parseActionCost)
                putOpt("parse_const_pool_cost", parseConstPoolCost)
                putOpt("parse_condition_cost", parseConditionCost)
                putOpt("parse_str_to_json_cost", parseStrToJsonCost)
            } catch (e: JSONException) {
                CompatHelper.logDebugThrowable("InitStatistics", "getMetrics: ", e)
            }
        }
}
