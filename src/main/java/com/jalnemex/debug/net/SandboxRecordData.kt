/*
 * Gson body for one recorded case sent by uploadTestCase: context info, channel, raw request text,
 * captured response, dataflow id, and nullable experiment group and rule hash.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

data class SandboxRecordData(
    @SerializedName("info")
    val info: AppInfo,
    @SerializedName("channel")
    val channel: String,
    @SerializedName("request_payload")
    val requestPayload: String,
    @SerializedName("response_payload")
    val responsePayload: SandboxResponse,
    @SerializedName("dataflow_id")
    val dataflowId: String,
    @SerializedName("experiment_group")
    val experimentGroup: String?,
    @SerializedName("rule_hash")
    val ruleHash: String?,
)
