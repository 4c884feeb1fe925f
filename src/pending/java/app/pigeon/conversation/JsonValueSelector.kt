package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * Yields a fixed JSON value, as a deep copy for some kinds of element
 */
class JsonValueSelector(private val value: JsonElement) : Node {
    override fun build(data: JsonArray): Result<JsonElement?> {
        // When either check holds, each build returns a fresh copy, so a caller changing the
        // result cannot alter the held value. Otherwise every call shares the same instance.
        return if (value.s() || value.q()) {
            Result.success(value.deepCopy())
        } else {
            Result.success(value)
        }
    }

    companion object {
        /**
         * Creates a JsonValueSelector with the JSON value; fails when it is not a [JsonElement]
         */
        fun create(value: Any?): Result<JsonValueSelector> {
            // Anything that is not a JsonElement fails, including null.
            return if (value is JsonElement) {
                Result.success(JsonValueSelector(value))
            } else {
                Result.failure(Error("Invalid format."))
            }
        }
    }
}
