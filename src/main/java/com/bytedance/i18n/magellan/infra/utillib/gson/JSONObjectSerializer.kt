package com.bytedance.i18n.magellan.infra.utillib.gson

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.json.JSONObject
import jsonutil.toJsonObject
import java.lang.reflect.Type

/**
 * Serializer for JSONObject.
 * A null source, or one that cannot be converted, yields an empty JsonObject.
 */
class JSONObjectSerializer : JsonSerializer<JSONObject> {
    override fun serialize(
        src: JSONObject?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        // If src is null or toJsonObject() returns null, an empty JsonObject is written instead of
        // JsonNull.
        return src?.toJsonObject() ?: JsonObject()
    }
}
