package gecko.builtin

import com.google.gson.annotations.SerializedName as c_2

data class GeckoBuiltinInfoItem(
    @c_2("channel")
    val channel: String,
    @c_2("version")
    val version: Long
)
