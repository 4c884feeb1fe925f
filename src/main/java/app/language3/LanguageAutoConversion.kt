/*
 * Holds a single Gson-mapped flag, serialized as to_enable, defaulting to false.
 */
package app.language3

import com.google.gson.annotations.SerializedName

data class LanguageAutoConversion(
    @SerializedName("to_enable")
    val toEnable: Boolean = false
)
