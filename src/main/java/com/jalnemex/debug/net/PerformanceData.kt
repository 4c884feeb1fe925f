package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * Total cost is serialized under the total_cost key.
 */
data class PerformanceData(
    @SerializedName("total_cost")
    val totalCost: Float
)
