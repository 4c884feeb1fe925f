package app.config4

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both sets default to empty, so absent keys yield no entries.
 */
data class UploadBacktraceConfig(
    @c_2("default")
    val default: Set<String> = setOf(),
    @c_2("web_image")
    val webImage: Set<String> = setOf(),
)
