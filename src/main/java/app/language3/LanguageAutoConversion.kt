package app.language3

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults to off, so an instance built with no arguments never enables conversion.
 */
data class LanguageAutoConversion(
    @c_2("to_enable")
    val toEnable: Boolean = false
)
