/*
 * Maps a JSON key to a parameter key and an integer type code, read by Gson.
 */
package prefetch

import com.google.gson.annotations.SerializedName

data class JsonParamInfo(
    @SerializedName("json_key")
    val jsonKey: String = "",
    @SerializedName("param_key")
    val paramKey: String = "",
    @SerializedName("param_key_type")
    val paramKeyType: Int = 0,
)
