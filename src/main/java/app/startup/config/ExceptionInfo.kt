/*
 * Gson-mapped rule naming an exception by type, message, and stack class and method, with optional
 * device-model and API-level filters. matchesDevice reports whether the rule has all four text
 * fields and applies to the running device.
 */
package app.startup.config

import android.os.Build
import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * Exception filter ignore model
 */
data class ExceptionInfo(
    @SerializedName("exception_type")
    val exceptionType: String? = null,
    @SerializedName("exception_message")
    val exceptionMessage: String? = null,
    @SerializedName("stack_class_name")
    val stackClassName: String? = null,
    @SerializedName("stack_method_name")
    val stackMethodName: String? = null,
    @SerializedName("models")
    val models: List<String>? = null,
    @SerializedName("api_levels")
    val apiLevels: List<Int>? = null
) {
    /**
     * Manufacturer and model joined by one space; entries in models must equal this exactly.
     */
    private val deviceModel: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"

    fun matchesDevice(): Boolean {
        if (TextUtils.isEmpty(exceptionType)) {
            return false
        }
        if (TextUtils.isEmpty(exceptionMessage)) {
            return false
        }
        if (TextUtils.isEmpty(stackClassName)) {
            return false
        }
        if (TextUtils.isEmpty(stackMethodName)) {
            return false
        }
        // A null or empty models list matches every device.
        if (models?.isNotEmpty() == true && !models.contains(deviceModel)) {
            return false
        }

        // A null or empty apiLevels list matches every API level.
        if (apiLevels?.isNotEmpty() != true) {
            return true
        }

        return apiLevels.contains(Build.VERSION.SDK_INT)
    }
}
