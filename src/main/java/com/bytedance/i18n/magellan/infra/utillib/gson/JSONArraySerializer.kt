package com.bytedance.i18n.magellan.infra.utillib.gson

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONArray
import jsonutil.toJsonArray
import java.lang.reflect.Type

/**
 * Serializer for JSONArray.
 * A null source, or one that cannot be converted, yields an empty JsonArray.
 */
class JSONArraySerializer : JsonSerializer<JSONArray> {
    override fun serialize(
        src: JSONArray?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // If src is null or toJsonArray() returns null, an empty JsonArray is written instead of
        // JsonNull.
        return src?.toJsonArray() ?: JsonArray()
    }
}
