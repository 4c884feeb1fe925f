package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive

/**
 * Selects a value from a slot and maps it to the preset element
 */
class PresetSlotSelector(
    private val slot: Int,
    private val preset: List<JsonElement> = emptyList(),
    private val defaultValue: JsonElement? = null,
) : Node {
    override fun build(data: JsonArray): Result<JsonElement?> {
        // A slot with no element yields defaultValue, which may be null, and preset mapping is
        // skipped.
        val element = SlotUtils.getElementAt(data, slot)
            ?: return Result.success(defaultValue)

        // Map numeric value to preset if available
        if (element is JsonPrimitive && element.isNumber) {
            val index = element.asInt
            // A negative or out-of-range index gives null here, so the raw number is returned
            // instead. For example, with three presets a value of 5 comes back as 5.
            val presetValue = preset.getOrNull(index)
            if (presetValue != null) {
                return Result.success(presetValue)
            }
        }

        // Non-numeric elements, and numbers with no matching preset, pass through unchanged.
        return Result.success(element)
    }

    companion object {
        /**
         * Creates a PresetSlotSelector with slot, preset, and default value
         */
        fun create(slot: Int, node: NodeSpec): Result<PresetSlotSelector> {
            return Result.success(PresetSlotSelector(
                slot = slot,
                preset = node.presets,
                defaultValue = node.defaultElement
            ))
        }
    }
}
