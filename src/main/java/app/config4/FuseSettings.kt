package app.config4

import com.google.gson.annotations.SerializedName

/** How a fuse rule fails the request it drops: the error [code] and [message] the caller sees. */
data class FuseSettings(
    @SerializedName("code")
    val code: Int = 410,
    @SerializedName("message")
    val message: String = "",
)
