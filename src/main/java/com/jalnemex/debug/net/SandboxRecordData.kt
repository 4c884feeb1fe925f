package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Wire body for one recorded call; experimentGroup and ruleHash may serialize as null when the
 * host has none.
 */
data class SandboxRecordData(
    @c_2("info")
    val info: AppInfo,
    @c_2("channel")
    val channel: String,
    @c_2("request_payload")
    val requestPayload: String,
    @c_2("response_payload")
    val responsePayload: SandboxResponse,
    @c_2("dataflow_id")
    val dataflowId: String,
    @c_2("experiment_group")
    val experimentGroup: String?,
    @c_2("rule_hash")
    val ruleHash: String?,
)
