/*
 * Builds a JSON object whose fields each come from a child node built from the same data array;
 * the companion parses a template object whose every value is itself a node template.
 */
package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ObjectNode(private val fields: Map<String, Node>) : Node {

    override fun build(data: JsonArray): Result<JsonObject> {
        val result = JsonObject()

        // Fields follow template order; a null result leaves the key out, and the first failure
        // returns at once.
        for ((key, node) in fields) {
            node.build(data).onSuccess {
                if (it != null) {
                    result.add(key, it)
                }
            }.onFailure {
                return Result.failure(it)
            }
        }
        return Result.success(result)
    }

    companion object ObjectFactory {
        fun parse(value: Any?): Result<ObjectNode> {
            if (value !is JsonObject) {
                return Result.failure(Error("Invalid object format: $value"))
            }
            val entries = value.entrySet().map {
                val key = it.key
                val valueNode = it.value
                if (valueNode !is JsonObject) {
                    return Result.failure(Error("Invalid object format: $value"))
                }
                // Any bad field gives one generic error without the cause.
                val node = Node.parse(valueNode).getOrNull()
                    ?: return Result.failure(Error("Invalid object format: $value"))
                key to node
            }
            return Result.success(ObjectNode(entries.toMap()))
        }
    }
}
