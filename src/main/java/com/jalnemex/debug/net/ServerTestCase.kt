package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each property is bound to a wire field through the c_2 name, so renaming a Kotlin property
 * leaves the serialized key unchanged.
 */
data class ServerTestCase(
    @field:c_2("id")
    val id: Int,
    @field:c_2("channel")
    val channel: String,
    @field:c_2("request_payload")
    val requestPayload: String,
    @field:c_2("response_payload")
    val responsePayload: SandboxResponse,
    @field:c_2("dataflow_id")
    val dataflowId: String
)
