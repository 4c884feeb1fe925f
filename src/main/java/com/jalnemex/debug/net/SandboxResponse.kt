/*
 * Status code and reason nested under response_payload in an uploaded record.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

data class SandboxResponse(
    @SerializedName("status_code")
    val statusCode: Int,
    @SerializedName("reason")
    val reason: String,
)
