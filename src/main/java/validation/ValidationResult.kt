package validation

import paramcheck.SendMsgException
import paramerror.ErrorType
import org.json.JSONArray
import org.json.JSONObject

/** The errors that the BCM params checkers find for one target, gathered in the order they run. */
class ValidationResult {
    private val errors = mutableListOf<SendMsgException>()

    fun add(found: List<SendMsgException>) {
        errors.addAll(found)
    }

    fun isSuccess(): Boolean = errors.isEmpty()

    fun getErrors(errorType: ErrorType): List<SendMsgException> = errors.filter { it.errorType == errorType }

    /** Null while no check failed; else one error whose message lists every failure. */
    fun getSummaryError(): Throwable? =
        if (errors.isEmpty()) null else Exception(errors.joinToString("; ") { it.message.orEmpty() })

    /** Puts each failed param under its error type: its name and, where known, expected and actual value. */
    fun writeExtra(extra: JSONObject) {
        for (errorType in ErrorType.values()) {
            val found = getErrors(errorType)
            if (found.isEmpty()) continue
            val array = JSONArray()
            found.forEach { error ->
                array.put(JSONObject().put("name", error.getName()).apply {
                    error.getExtras().forEach { (key, value) -> put(key, value.toString()) }
                })
            }
            extra.put(errorType.name.lowercase(), array)
        }
    }
}
