/*
 * Turns ContentValues, arrays of them and ContentProviderOperations into log strings, optionally
 * replacing each value with "*" while keeping the keys.
 */
package app.logging

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues

@SuppressLint("BlockedPrivateApi")
object ContentValuesFormatter {

    /**
     * Any exception from valueSet() becomes an empty set, so a failing read formats as "{}".
     */
    private fun ContentValues.getValueSet(): Set<Map.Entry<String, Any?>> {
        return try {
            valueSet() ?: emptyEntries
        } catch (e: Exception) {
            emptyEntries
        }
    }

    private val emptyValues = emptyMap<String, Any?>()
    private val emptyEntries = emptySet<Map.Entry<String, Any?>>()


    fun formatOperation(operation: ContentProviderOperation?, needMaskValue: Boolean): String {
        return operation.toString()
    }


    fun formatContentValues(cv: ContentValues?, needMaskValue: Boolean): String {
        if (cv == null) {
            return "{}"
        }
        val values: ContentValues = cv
        val value: Set<Map.Entry<String, Any?>> = values.getValueSet()

        // Each entry adds key=value and a separator, even after the last: {a=1} gives "{a=1, }",
        // or "{a=*, }" when masked.
        return value.fold(StringBuilder("{")) { acc, next ->
            acc.append(next.key).append("=").append(if (needMaskValue) "*" else next.value).append(", ")
        }.append("}").toString()
    }

    fun formatContentValuesArray(cvArray: Array<ContentValues>?, needMaskValue: Boolean): String {
        // A null or empty array gives "[]".
        if (cvArray.isNullOrEmpty()) {
            return "[]"
        }
        // Elements are joined with no separator, e.g. "[{a=1, }{b=2, }]".
        return cvArray.fold(StringBuilder("[")) { a, b ->
            a.append(formatContentValues(b, needMaskValue))
        }.append("]").toString()
    }
}
