/*
 * Holds the request-rewrite settings parsed by Gson behind one switch, with one KeyConfig each for
 * the query, the headers and the cookies. The fields are private and read only through the
 * getters. A part missing from the served JSON falls back to an empty KeyConfig, which deletes and
 * writes nothing.
 */
package app.config4

import com.google.gson.annotations.SerializedName

/**
 * Keys removed from and values written into a request's query, headers and cookies.
 */
data class DataConfig(
    @SerializedName("enabled")
    private val enabled: Boolean = false,
    @SerializedName("query")
    private val queryConfig: KeyConfig = KeyConfig(),
    @SerializedName("header")
    private val headerConfig: KeyConfig = KeyConfig(),
    @SerializedName("cookie")
    private val cookieConfig: KeyConfig = KeyConfig(),
) {
    fun isEnabled(): Boolean = enabled
    fun getQueryConfig(): KeyConfig = queryConfig
    fun getHeaderConfig(): KeyConfig = headerConfig
    fun getCookieConfig(): KeyConfig = cookieConfig

    /**
     * Both collections default to empty, so a KeyConfig with neither key set changes nothing.
     */
    data class KeyConfig(
        @SerializedName("delete_keys")
        private val deleteKeys: Set<String> = emptySet(),
        @SerializedName("update_map")
        private val updateMap: Map<String, String> = emptyMap(),
    ) {
        fun getDeleteKeys(): Set<String> = deleteKeys
        fun getUpdateMap(): Map<String, String> = updateMap
    }
}
