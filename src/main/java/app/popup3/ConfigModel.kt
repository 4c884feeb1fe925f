/*
 * Gson-mapped popup config entry; getKey joins id and version, so id "a" with version 2 yields
 * "a_2".
 */
package app.popup3

import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ConfigModel(
    @SerializedName("id") val id: String,
    @SerializedName("version") val version: Int,
    @SerializedName("priority") private val priority: Int,
    @SerializedName("layer") val layers: List<String>,
    @SerializedName("extra") val extra: JSONObject,
) {
    fun getKey() = "${id}_${version}"

    companion object
}
