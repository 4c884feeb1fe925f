/*
 * Provides Gson helpers that build filtered copies of JSON trees, parse text and convert objects.
 * Both copy functions recurse with a depth counter and return an empty string primitive at depth
 * 16. Arrays collapse into a one-element array holding a single merged object. The conversion
 * extensions delegate to StrategyIds.
 */
package network.support

import com.bytedance.helios.network.NetworkComponent
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import strategy.StrategyIds
import valuetype.ValueTypeIndex

/**
 * Gson 相关
 */
object JsonFilter {

    /**
     * One parser instance is shared by every parseJson call.
     */
    private val jsonParser = JsonParser()

    /**
     * 复制 JSON 结构：JsonArray 中各 JsonObject 的字段合并为单个 JsonObject 放入新的 JsonArray，
     * JsonObject 递归复制；其他值仅在离线环境保留，否则替换为空字符串。
     * 深度达到 16 时返回空字符串。
     */
    @JvmStatic
    fun copyJson(element: JsonElement, depth: Int = 0): JsonElement {
        if (depth >= 16 ) return JsonPrimitive("")
        if (element.isJsonArray) {
            val result = JsonArray()
            val objNode = JsonObject()
            // Array elements that are not objects are dropped. A key seen again overwrites the
            // earlier value, so [{"a":1},{"b":2,"a":3}] becomes [{"a":3,"b":2}], with 3 and 2
            // turned into "" outside the offline environment.
            element.asJsonArray.forEach { node ->
                if (node.isJsonObject) {
                    node.asJsonObject.entrySet().forEach { (key, value) ->
                        objNode.add(key, copyJson(value,depth+1))
                    }
                }
            }
            // The merged object is added even when nothing matched, so an empty array yields [{}].
            result.add(objNode)
            return result
        } else if (element.isJsonObject) {
            val objNode = JsonObject()
            element.asJsonObject.entrySet().forEach { (key, value) ->
                objNode.add(key, copyJson(value,depth+1))
            }
            return objNode
        } else if (NetworkComponent.isOffLineEnv()) {
            return element
        }
        return JsonPrimitive("")
    }

    /**
     * @see copyJson
     * 与 copyJson 类似，但跳过 null 值；字符串原始值按值类型索引转为 JsonObject，
     * 其他值转为 JsonNull。
     */
    @JvmStatic
    fun stripNulls(element: JsonElement, depth: Int = 0): JsonElement {
        if (depth >= 16) return JsonPrimitive("")
        if (element.isJsonArray) {
            val result = JsonArray()
            val obj = JsonObject()
            element.asJsonArray.forEach { node ->
                if (node.isJsonObject) {
                    node.asJsonObject.entrySet().forEach { (key, value) ->
                        if (value != null) {
                            // Nested values are copied with copyJson, so only a top-level string
                            // primitive reaches the value-type lookup below.
                            obj.add(key, copyJson(value,depth+1))
                        }
                    }
                }
            }
            result.add(obj)
            return result
        } else if (element.isJsonObject) {
            val obj = JsonObject()
            element.asJsonObject.entrySet().forEach { (key, value) ->
                if (value != null) {
                    obj.add(key, copyJson(value,depth+1))
                }
            }
            return obj
        } else if (element.isJsonPrimitive) {
            val primitive = element as JsonPrimitive
            if (primitive.isString) {
                // A string found in the value-type index is turned into a JSON string and then
                // into a JsonObject. An unknown string gives JsonNull.
                return ValueTypeIndex.getOrNull(primitive.asString)?.let { set -> set.jsonString().toJsonObject() } ?: JsonNull.INSTANCE
            }
        }
        // Non-string primitives and JsonNull both end here as JsonNull, whereas the depth limit
        // returns an empty string.
        return JsonNull.INSTANCE
    }

    @JvmStatic
    fun parseJson(fromData: String): JsonElement {
        // Malformed text makes Gson throw rather than return null.
        return jsonParser.parse(fromData)
    }

    @JvmStatic
    fun Any.toJsonObject(): JsonObject {
        return StrategyIds.toJsonObject(this)
    }

    @JvmStatic
    fun Any.jsonString(): String {
        return StrategyIds.toJsonString(this)
    }
}
