package utils

import org.json.JSONObject

/** One step of a traced operation: who logged it, which step, what happened, and extra data. */
class LogEvent(
    val tag: String,
    val type: String,
    val message: String? = null,
    val extra: JSONObject? = null
) {
    fun message(): String? = message

    override fun toString(): String = "[$tag] $type: $message" + (extra?.let { " $it" } ?: "")
}
