package jsonutil

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONArray
import org.json.JSONObject

/** This org.json object as a Gson tree, or null when its text doesn't parse as an object. */
fun JSONObject.toJsonObject(): JsonObject? =
    runCatching { JsonParser.parseString(toString()).asJsonObject }.getOrNull()

/** This org.json array as a Gson tree, or null when its text doesn't parse as an array. */
fun JSONArray.toJsonArray(): JsonArray? =
    runCatching { JsonParser.parseString(toString()).asJsonArray }.getOrNull()
