package app.config4

import com.google.gson.annotations.SerializedName as c_2

/** How a fuse rule fails the request it drops: the error [code] and [message] the caller sees. */
data class FuseSettings(
    @c_2("code")
    val code: Int = 410,
    @c_2("message")
    val message: String = "",
)
