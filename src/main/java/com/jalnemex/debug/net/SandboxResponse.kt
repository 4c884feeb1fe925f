package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Captured result of a recorded call, sent as the response side of a record.
 */
data class SandboxResponse(
    @c_2("status_code")
    val statusCode: Int,
    @c_2("reason")
    val reason: String,
)
