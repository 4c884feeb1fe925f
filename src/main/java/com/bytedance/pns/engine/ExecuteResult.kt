/*
 * Outcome of one execution: error message, statistics, trigger id and strategy results.
 */
package com.bytedance.pns.engine

import androidx.annotation.Keep

@Keep
data class ExecuteResult(
    var errorMsg: String? = null,
    var statistics: DecisionStatistics? = null,
    var triggerId: String? = null,
    var results: List<StrategyResult>? = null
)
