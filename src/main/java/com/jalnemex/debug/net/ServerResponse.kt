package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName as c_2

/**
 * Common envelope for every endpoint; data may be null even when code says success.
 */
data class ServerResponse<out T>(
    @c_2("code")
    val code: Int,
    @c_2("msg")
    val msg: String,
    @c_2("data")
    val data: T?,
) {
    /**
     * Only code 0 counts as success; any other value is a business error regardless of HTTP
     * status.
     */
    val isSuccessful: Boolean
        get() = code == 0
}
