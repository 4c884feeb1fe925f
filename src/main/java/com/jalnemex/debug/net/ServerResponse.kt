/*
 * Envelope for each endpoint's reply: code, message and nullable data; only code 0 counts as
 * success.
 */
package com.jalnemex.debug.net

import com.google.gson.annotations.SerializedName

data class ServerResponse<out T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("msg")
    val msg: String,
    @SerializedName("data")
    val data: T?,
) {
    val isSuccessful: Boolean
        get() = code == 0
}
