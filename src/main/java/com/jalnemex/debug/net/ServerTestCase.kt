package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to a wire field through the SerializedName name, so renaming a Kotlin property
 * leaves the serialized key unchanged.
 */
data class ServerTestCase(
    @field:SerializedName("id")
    val id: Int,
    @field:SerializedName("channel")
    val channel: String,
    @field:SerializedName("request_payload")
    val requestPayload: String,
    @field:SerializedName("response_payload")
    val responsePayload: SandboxResponse,
    @field:SerializedName("dataflow_id")
    val dataflowId: String
)
