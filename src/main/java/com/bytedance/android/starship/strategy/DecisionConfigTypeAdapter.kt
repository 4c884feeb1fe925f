/*
 * Maps DecisionDataType to and from its integer JSON code for the type field that
 * DecisionConfigAdapter reads and writes.
 */
package com.bytedance.android.starship.strategy

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class DecisionConfigTypeAdapter : JsonDeserializer<DecisionDataType>,
    JsonSerializer<DecisionDataType> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): DecisionDataType {
        // A null element reads as code 0, and an unlisted code such as 7 falls back to UNKNOWN.
        return DecisionDataType.fromValue(json?.asInt ?: 0) ?: DecisionDataType.UNKNOWN
    }

    override fun serialize(
        src: DecisionDataType?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // Only the numeric value is written, so LONG becomes 1.
        return JsonPrimitive(src?.value)
    }
}
