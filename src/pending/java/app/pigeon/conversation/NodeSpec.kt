/*
 * Wraps one template object and exposes its type, value, default, preset, keys and items, each
 * computed on first request and then cached. The lazies use LazyThreadSafetyMode.NONE, so they are
 * not synchronized. items parses a nested template through Node.parse, which builds another
 * NodeSpec, so the recursion follows the template depth.
 */
package app.pigeon.conversation

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

class NodeSpec(private val node: JsonObject) {
    private val type = lazy(LazyThreadSafetyMode.NONE) {
        // Only a string "type" is accepted; string, number, bool and any all map to PRIMITIVE, and
        // an unknown or absent type gives null, which Node.parse reports as invalid.
        val rawType = node.get("type")
        when {
            !rawType.isNonEmptyObject() -> {
                null
            }

            rawType.asString == "string" -> {
                Node.NodeType.PRIMITIVE
            }

            rawType.asString == "number" -> {
                Node.NodeType.PRIMITIVE
            }

            rawType.asString == "bool" -> {
                Node.NodeType.PRIMITIVE
            }

            rawType.asString == "any" -> {
                Node.NodeType.PRIMITIVE
            }

            rawType.asString == "object" -> {
                Node.NodeType.OBJECT
            }

            rawType.asString == "list" -> {
                Node.NodeType.LIST
            }

            rawType.asString == "map" -> {
                Node.NodeType.MAP
            }

            rawType.asString == "array" -> {
                Node.NodeType.ARRAY
            }

            else -> {
                null
            }
        }
    }

    private val value = lazy(LazyThreadSafetyMode.NONE) { parseDefaultValue(node) }
    private val default = lazy(LazyThreadSafetyMode.NONE) { node["default"] }
    private val preset = lazy(LazyThreadSafetyMode.NONE) { parsePresetArray(node) }
    private val keys = lazy(LazyThreadSafetyMode.NONE) {
        // keys reads its own value and preset from the "keys" object; only an integer slot from
        // "$<n>" yields a selector, so a literal key template gives null.
        val jKeys = node["keys"] ?: return@lazy null
        val keys = parseDefaultValue(jKeys)
        val preset = parsePresetArray(jKeys)
        if (keys is Int) {
            PresetSlotSelector(keys, preset)
        } else {
            null
        }
    }
    private val items = lazy(LazyThreadSafetyMode.NONE) {
        val jItems = node["items"] ?: return@lazy null
        // A non-object items field and any parse failure below both end as null, losing the error.
        if (!jItems.isJsonObject) return@lazy null
        Node.parse(jItems.asJsonObject).getOrNull()
    }

    fun getType(): Node.NodeType? {
        return this.type.value
    }

    fun getDefaultElement(): JsonElement? {
        return this.default.value
    }

    fun getItems(): Node? {
        return this.items.value
    }

    fun getKeys(): Node? {
        return this.keys.value
    }

    fun getPresets(): List<JsonElement> {
        return this.preset.value
    }

    fun getValue(): Any? {
        return this.value.value
    }

    companion object Helpers {
        private fun JsonElement?.isNonEmptyObject(): Boolean {
            if (this == null) return false
            return isJsonPrimitive && asJsonPrimitive.isString
        }

        private fun parsePresetArray(raw: JsonElement?): List<JsonElement> {
            // A missing or non-array "preset" gives an empty list rather than null.
            val obj = raw as? JsonObject ?: return emptyList()
            val rawPreset = obj["preset"] ?: return emptyList()
            if (!rawPreset.isJsonArray) return emptyList()

            return rawPreset.asJsonArray.toList()
        }

        // "$<n>" is read as slot index n; other strings after '$' are kept as text
        private fun parseDefaultValue(raw: JsonElement?): Any? {
            val obj = raw as? JsonObject ?: return null

            val valueRaw = obj["value"] ?: return null
            // Non-string values such as numbers, booleans or objects come back as the raw
            // JsonElement.
            if (!valueRaw.isNonEmptyObject()) return valueRaw

            val stringValue = valueRaw.asString
            if (!stringValue.startsWith('$')) {
                return valueRaw
            }

            val left = stringValue.substring(1)
            // The '$' is dropped either way: "$3" becomes Int 3 and "$name" the string primitive
            // "name"; "$-1" parses to -1, a slot that ListNode and MapNode read as empty.
            return runCatching { left.toInt() }.getOrNull() ?: JsonPrimitive(left)
        }
    }
}
