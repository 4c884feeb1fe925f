package app.pigeon.conversation

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

// An empty object in a slot counts as no value
fun JsonArray.getElementAt(slot: Int): JsonElement? {
    // Out-of-range slots, negative included, read as no value rather than throwing.
    if (slot < 0 || slot >= size()) {
        return null
    }

    val element = this[slot]

    if (element is JsonObject && element.size() == 0) {
        return null
    }

    return element
}
