package app.sign

import com.google.gson.annotations.SerializedName

/**
 * Sign related config.
 */
data class SignConfig(
    @SerializedName("action")
    val signAction: Int = 0,
    @SerializedName("path")
    val signPath: String = "",
    @SerializedName("all_signed")
    val allSigned: Boolean = false,
    @SerializedName("whitelist")
    val whitelist: Map<String, Any> = emptyMap(),
)
