/*
 * Maps an error-code section: a switch that defaults to 1, and a list of integer codes.
 */
package app.settings

import com.google.gson.annotations.SerializedName

class ErrorCodeConfig(
    @SerializedName("switch")
    val enabled: Int = 1,
    @SerializedName("error_codes")
    val errorCodes: List<Int> = emptyList()
)
