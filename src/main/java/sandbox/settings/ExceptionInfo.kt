package sandbox.settings

import com.google.gson.annotations.SerializedName as c_2

/**
 * Exception protection enhancement configuration model
 * Holds an exception type and the stack class and method names it applies to
 */
data class ExceptionInfo(
    @c_2("exceptionType")
    val exceptionType: String = "",

    @c_2("stackClassName")
    var stackClassName: String = "",

    @c_2("stackMethodName")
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
