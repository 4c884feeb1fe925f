/*
 * Converts between Gson JSON trees and DecisionConfig records, whose data field is typed by a
 * numeric DecisionDataType code. Deserializing reads tags and type first, then coerces the data
 * element into a Kotlin value chosen by that type. Serializing writes tags, type and data back and
 * turns org.json objects into Gson trees. Both directions read and write the enum code through
 * DecisionConfigTypeAdapter, so they share its mapping.
 */
package com.bytedance.android.starship.strategy

import app.starship.DecisionConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import org.json.JSONObject

class DecisionConfigAdapter : JsonDeserializer<DecisionConfig>, JsonSerializer<DecisionConfig> {

    private val typeAdapter = DecisionConfigTypeAdapter()
    private val jsonParser = JsonParser()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DecisionConfig {
        val jsonObject = json.asJsonObject

        // A missing tags key gives an empty list rather than null.
        val tags: List<String> = if (jsonObject.has("tags")) {
            context.deserialize(jsonObject.get("tags"), List::class.java)
        } else {
            emptyList()
        }

        // A missing type key falls back to UNKNOWN; a present one goes through the type adapter,
        // which also maps unrecognised codes to UNKNOWN.
        val type = if (jsonObject.has("type")) {
            typeAdapter.deserialize(jsonObject.get("type"), DecisionDataType::class.java, context)
        } else {
            DecisionDataType.UNKNOWN
        }

        val dataElement = jsonObject.get("data")

        // An absent or JSON-null data element gives null, and so does a value that cannot be
        // coerced, rather than an exception. UNKNOWN falls to the last branch, which keeps the
        // element's JSON text, so a string keeps its quotes.
        val data: Any? = when (type) {
            // A primitive gives its plain text, so the number 7 becomes "7"; an object or array
            // keeps its JSON text.
            DecisionDataType.STRING -> {
                if (dataElement == null || dataElement.isJsonNull) null
                else if (dataElement.isJsonPrimitive) dataElement.asString
                else dataElement.toString()
            }

            // Numbers and numeric strings both convert, so 2.5 and "2.5" each give 2.5.
            DecisionDataType.DOUBLE -> {
                if (dataElement == null || dataElement.isJsonNull) null
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isNumber) dataElement.asDouble
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) dataElement.asString.toDoubleOrNull()
                else null
            }

            // Both object codes yield an org.json JSONObject, built from a nested object or from a
            // string holding JSON; text that fails to parse, such as an array string, becomes
            // null.
            DecisionDataType.JSON_OBJECT, DecisionDataType.LEGACY_JSON_OBJECT -> {
                if (dataElement == null || dataElement.isJsonNull) null
                else if (dataElement.isJsonObject) try {
                    JSONObject(dataElement.toString())
                } catch (e: Exception) {
                    null
                }
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) try {
                    JSONObject(dataElement.asString)
                } catch (e: Exception) {
                    null
                }
                else null
            }


            // A fractional number truncates through asLong, so 3.9 gives 3, while the string "3.9"
            // fails toLongOrNull and gives null.
            DecisionDataType.LONG -> {
                if (dataElement == null || dataElement.isJsonNull) null
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isNumber) dataElement.asLong
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) dataElement.asString.toLongOrNull()
                else null
            }

            // A string converts only when it is exactly "true" or "false", so "TRUE" or "1" gives
            // null.
            DecisionDataType.BOOL -> {
                if (dataElement == null || dataElement.isJsonNull) null
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isBoolean) dataElement.asBoolean
                else if (dataElement.isJsonPrimitive && dataElement.asJsonPrimitive.isString) dataElement.asString.toBooleanStrictOrNull()
                else null
            }

            else -> dataElement?.toString()
        }

        return DecisionConfig(tags, type, data)
    }

    override fun serialize(
        src: DecisionConfig,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.add("tags", context.serialize(src.tags))

        // The type adapter does not depend on the type argument and writes only the enum's numeric
        // value.
        jsonObject.add("type", typeAdapter.serialize(src.type, typeOfSrc, context))

        // A JSONObject read from a string is written back as a nested JSON object, not as a
        // string.
        when (val data = src.data) {
            is JSONObject -> {
                // org.json objects are re-parsed into a Gson tree
                jsonObject.add("data", jsonParser.parse(data.toString()))
            }
            else -> {
                // Longs, doubles, strings and booleans come out as JSON primitives through the
                // context.
                jsonObject.add("data", context.serialize(data))
            }
        }

        return jsonObject
    }
}
