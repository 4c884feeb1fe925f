package sandbox.settings

import com.google.gson.annotations.SerializedName

/**
 * Exception protection enhancement configuration model
 * Holds an exception type and the stack class and method names it applies to
 */
data class ExceptionInfo(
    @SerializedName("exceptionType")
    val exceptionType: String = "",

    @SerializedName("stackClassName")
    var stackClassName: String = "",

    @SerializedName("stackMethodName")
    var stackMethodName: String = ""
) {
    /**
     * Check whether the configuration is valid
     */
    fun isValid(): Boolean {
        // stackMethodName is not checked, so an entry with an empty method name still counts as
        // valid.
        return !exceptionType.isNullOrEmpty() && !stackClassName.isNullOrEmpty()
    }
}
