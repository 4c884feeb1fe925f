package app.image5

import com.google.gson.annotations.SerializedName as c_2

/**
 * All fields are nullable and mutable; a field left unset stays null rather than empty.
 */
data class ImageLoadRule(
        @c_2("host")
        var host: String? = null,
        @c_2("template")
        var template: String? = null,
        @c_2("format")
        var format: String? = null,
        @c_2("params")
        var params: String? = null,
)
