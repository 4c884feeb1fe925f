// Stand-in for the BCM SDK's check error (its short name SendMsgException): which param failed, how, and with what value.
package paramcheck

import paramerror.ErrorType

class SendMsgException(
    val paramName: String,
    val errorType: ErrorType,
    val allowedValues: String? = null,
    val value: Any? = null,
) : Exception("$errorType: $paramName = $value" + (allowedValues?.let { " (allowed: $it)" } ?: "")) {
    fun getName(): String = paramName

    /** The expected and the actual value, under the keys the reports read; absent ones left out. */
    fun getExtras(): Map<String, Any> = buildMap {
        allowedValues?.let { put("expect_value", it) }
        value?.let { put("actual_value", it) }
    }
}
