/*
 * Describes one replayed test case: its response, performance data and optional extra text, keyed
 * on the wire by info_id.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

data class TestCaseReplayData(
    @field:SerializedName("info_id")
    val id: Int,
    @field:SerializedName("response_payload")
    val sandboxResponse: SandboxResponse,
    @field:SerializedName("performance_data")
    val performanceData: PerformanceData,
    @field:SerializedName("extra")
    val extra: String?
)
