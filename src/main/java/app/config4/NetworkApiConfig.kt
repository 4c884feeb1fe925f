package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Requests picked out by domain, path and full url; a null set leaves that part unchecked.
 */
data class NetworkApiConfig(
    @SerializedName("domains")
    val domains: Set<String>? = null,
    @SerializedName("paths")
    val paths: Set<String>? = null,
    @SerializedName("urls")
    val urls: Set<String>? = null,
)
