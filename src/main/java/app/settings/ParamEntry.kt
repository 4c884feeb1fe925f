/*
 * Pairs a key with untyped values; Gson reads any JSON numbers in them as Double.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class ParamEntry {

    @SerializedName("key")
    val key: String = ""

    @SerializedName("values")
    val values: List<Any> = emptyList()
}
