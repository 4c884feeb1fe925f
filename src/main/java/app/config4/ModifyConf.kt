package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three maps default to empty when the keys are absent.
 */
data class ModifyConf(
    @c_2("scheme")
    val scheme: Map<String, String> = emptyMap(),
    @c_2("domain")
    val domain: Map<String, String> = emptyMap(),
    @c_2("path")
    val path: Map<String, String> = emptyMap(),
)
