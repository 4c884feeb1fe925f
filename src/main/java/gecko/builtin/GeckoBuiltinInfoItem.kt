/*
 * Gson model pairing a channel name with its numeric version.
 */
package gecko.builtin

import com.google.gson.annotations.SerializedName

data class GeckoBuiltinInfoItem(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("version")
    val version: Long
)
