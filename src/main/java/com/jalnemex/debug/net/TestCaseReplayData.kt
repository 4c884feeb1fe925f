package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Kotlin "id" travels as "info_id" on the wire; only extra may be absent or null.
 */
data class TestCaseReplayData(
    @field:c_2("info_id")
    val id: Int,
    @field:c_2("response_payload")
    val sandboxResponse: SandboxResponse,
    @field:c_2("performance_data")
    val performanceData: PerformanceData,
    @field:c_2("extra")
    val extra: String?
)
