/*
 * Wraps Gson conversions so that a failure is logged, reported through Ensure and returned as null
 * instead of thrown.
 */
package app.conversation6

import com.google.gson.Gson
import app.compat.CompatHelper
import app.diagnostics.Ensure
import java.lang.reflect.Type

fun <T> Gson.fromJsonOrNull(
    json: String?,
    typeOfT: Type?,
    function: ((String?, Exception) -> Unit)? = null
): T? {
    return try {
        fromJson<T>(json, typeOfT)
    } catch (e: Exception) {
        logError("Gson", json, e)
        // The optional callback gets the raw input and the exception after reporting, so callers
        // can react to a parse failure.
        function?.invoke(json, e)
        null
    }
}

fun logError(tag: String, json: String?, e: Throwable) {
    CompatHelper.logDebug(tag, e.toString())
    Ensure.reportThrowable(e)
}

fun Gson.toJsonOrNull(src: Any?): String? {
    return try {
        toJson(src)
    } catch (e: Throwable) {
        logError("Gson", "", e)
        null
    }
}
