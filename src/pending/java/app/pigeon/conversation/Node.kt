/*
 * Defines nodes that turn a positional JSON data array into structured JSON. Node.parse reads a
 * template through NodeSpec and picks a node kind from its type and whether its value is a slot
 * index; composite kinds call parse for their children, and build then walks the finished tree
 * with the data.
 */
package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

interface Node {
    /**
     * A null result means nothing is added; the composite nodes skip it.
     */
    fun build(data: JsonArray): Result<JsonElement?>

    enum class NodeType {
        PRIMITIVE,
        LIST,
        MAP,
        OBJECT,
        ARRAY
    }

    companion object NodeParser {
        fun parse(template: JsonObject): Result<Node> {
            val spec = NodeSpec(template)
            val type = spec.getType()
            if (type == null) {
                return Result.failure(Error("Invalid type: $template"))
            }

            // An integer value is a slot index into the data array
            val rawValue = spec.getValue()
            // Only a "$<n>" string gives an Int; a JSON number stays a JsonElement and goes to the
            // else branch, so "value":"$2" with type list gives a ListNode on slot 2.
            if (rawValue is Int) {
                val slot = rawValue
                return when (type) {
                    Node.NodeType.PRIMITIVE -> PresetSlotSelector.create(slot, spec)
                    Node.NodeType.OBJECT -> PresetSlotSelector.create(slot, spec)
                    Node.NodeType.ARRAY -> PresetSlotSelector.create(slot, spec)
                    Node.NodeType.LIST -> ListNode.create(slot, spec)
                    Node.NodeType.MAP -> MapNode.create(slot, spec)
                }
            } else {
                return when (type) {
                    Node.NodeType.PRIMITIVE -> JsonValueSelector.create(spec.getValue())
                    Node.NodeType.OBJECT -> ObjectNode.parse(spec.getValue())
                    Node.NodeType.ARRAY -> ArrayNode.parse(spec.getValue())
                    Node.NodeType.LIST -> Result.failure(Error("Invalid format: $template"))
                    Node.NodeType.MAP -> Result.failure(Error("Invalid format: $template"))
                }
            }
        }
    }
}
