/*
 * Maps one string key and value, each empty when absent.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class KeyValuePair(
    @SerializedName("key")
    val key: String = "",
    @SerializedName("value")
    val value: String = ""
)
