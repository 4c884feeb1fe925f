package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Requests of one hook id that are skipped without a check.
 */
data class AutoSkipApiConfig(
    @SerializedName("api_config")
    val apiConfig: NetworkApiConfig = NetworkApiConfig(),
)
