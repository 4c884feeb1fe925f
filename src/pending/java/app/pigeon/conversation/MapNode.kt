/*
 * Builds a JSON object from the array at one data slot: each row is an array from which the keys
 * node builds the field name and the items node builds the field value. The companion requires
 * both nodes from the spec.
 */
package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class MapNode(private val slot: Int, private val keys: Node, private val items: Node) : Node {

    override fun build(data: JsonArray): Result<JsonObject> {
        // Missing, out-of-range, null or empty-object slots give an empty map.
        val mapData = data.getElementAt(slot)
        if (mapData == null || mapData.isJsonNull) {
            return Result.success(JsonObject())
        }

        if (!mapData.isJsonArray) {
            return Result.failure(Error("Invalid data for map. Expected array, but got $mapData."))
        }

        val jMap = JsonObject()

        mapData.asJsonArray.forEach { jNodeKV ->
            if (!jNodeKV.isJsonArray) {
                return Result.failure(Error("Invalid data for map. Expected array, but got $jNodeKV."))
            }

            val key = keys.build(jNodeKV.asJsonArray).getOrElse {
                return Result.failure(Error("Invalid data for map key", it))
            }

            // A null key fails here too, since null is not a JsonPrimitive.
            if (key !is JsonPrimitive || !key.isString) {
                return Result.failure(Error("Invalid data for map key, expected string, but got $key"))
            }

            val value = items.build(jNodeKV.asJsonArray).getOrElse {
                return Result.failure(Error("Assemble map error!", it))
            }

            // A null value omits the key; a repeated key replaces the earlier value in the
            // JsonObject.
            if (value != null) {
                jMap.add(key.asString, value)
            }
        }

        return Result.success(jMap)
    }

    companion object MapFactory {
        fun create(slot: Int, node: NodeSpec): Result<MapNode> {
            // getKeys is non-null only when the keys template names an integer slot.
            val keysNode = node.getKeys()
            val itemsNode = node.getItems()
            if (keysNode == null || itemsNode == null) {
                return Result.failure(Error("'keys' and 'items' fields are required!"))
            }

            val mapNode = MapNode(slot, keysNode, itemsNode)
            return Result.success(mapNode)
        }
    }
}
