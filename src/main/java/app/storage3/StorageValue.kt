/*
 * Pairs a stored value's type tag with its text, for Gson.
 */
package app.storage3

import com.google.gson.annotations.SerializedName

data class StorageValue(
    @SerializedName("type")
    val type: String,
    @SerializedName("value")
    val value: String,
)
