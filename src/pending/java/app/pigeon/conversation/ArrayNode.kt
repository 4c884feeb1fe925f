/*
 * Builds a JSON array whose elements come from a fixed list of child nodes, each built from the
 * same data array in template order.
 */
package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonObject

class ArrayNode(private val items: List<Node>) : Node {

    /**
     * Null child results are skipped, so the output can be shorter than the template; the first
     * child failure returns at once.
     */
    override fun build(data: JsonArray): Result<JsonArray> {
        val result = JsonArray()
        for (item in items) {
            item.build(data).onSuccess {
                if (it != null) {
                    result.add(it)
                }
            }.onFailure {
                return Result.failure(it)
            }
        }
        return Result.success(result)
    }

    companion object ArrayFactory {
        fun parse(value: Any?): Result<ArrayNode> {
            if (value !is JsonArray) {
                return Result.failure(Error("Invalid array format: $value"))
            }
            // Non-object elements and Node.parse failures both give one generic error, dropping
            // the inner cause.
            val items = value.map {
                if (it !is JsonObject) {
                    return Result.failure(Error("Invalid array format: $value"))
                }

                val item = Node.parse(it).getOrNull()
                    ?: return Result.failure(Error("Invalid array format: $value"))
                item
            }
            return Result.success(ArrayNode(items.toList()))
        }
    }
}
