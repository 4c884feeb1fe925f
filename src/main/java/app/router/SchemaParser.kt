/*
 * Turns a schema given as JSON into a URL. parseSchema reads "schema_header" as the base and
 * "schema_params" as the query, and buildUrl appends each parameter URL-encoded, recursing when a
 * value is itself a header/params object. Input that is not JSON, or that has no header, is
 * returned as given.
 */
package app.router

import app.compat.CompatHelper
import app.diagnostics.Ensure
import org.json.JSONObject
import java.net.URLEncoder

object SchemaParser {

    /**
     * The has check turns a missing key into null; a present key holding a non-object still
     * throws, and parseSchema catches that.
     */
    private fun getChildObject(jsonObject: JSONObject, key: String): JSONObject? {
        return if (jsonObject.has(key)) jsonObject.getJSONObject(key) else null
    }

    private fun getChildString(jsonObject: JSONObject, key: String): String? {
        return if (jsonObject.has(key)) jsonObject.getString(key) else null
    }

    fun parseSchema(schemaJson: String): String? {
        var schemaResult = schemaJson
        // Only strings containing "{" are tried as JSON; a plain URL skips parsing and comes back
        // unchanged.
        if (schemaJson.contains("{")) {
            try {
                val jsonObject = JSONObject(schemaJson)
                val schemaHeader = getChildString(jsonObject,
                    "schema_header")

                val schemaParams = getChildObject(jsonObject,
                    "schema_params")
                if (schemaHeader.isNullOrEmpty()) {
                    schemaResult = schemaJson
                } else {
                    // Level starts at 0 so the nesting guard in buildUrl counts from the top
                    // object.
                    schemaResult = buildUrl(schemaHeader, schemaParams, 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return schemaResult
            }
        }
        return schemaResult
    }

    fun buildUrl(schema: String, schemaParams: JSONObject?, level: Int): String {
        // Beyond 21 nested levels the inner URL becomes "", so the parent key ends up with an
        // empty encoded value.
        if (level > 20) {
            Ensure.ensureNotReachHere("Your schema level is too deep, it is recommended to reduce the level\n")
            return ""
        }
        val stringBuilder = StringBuilder(schema)
        // The first key gets "?" and every later one "&"; the schema is not checked for a "?" it
        // already has.
        var firstParam = true
        schemaParams?.let {
            val keys = schemaParams.keys()
            for (key in keys) {
                // A key whose value is JSON null yields a non-JSONObject value and falls through
                // to the plain toString branch.
                val `val` = schemaParams[key]
                if (firstParam) {
                    stringBuilder.append("?")
                    firstParam = false
                } else {
                    stringBuilder.append("&")
                }
                // A nested object is built into its own URL and then encoded as one value, e.g.
                // header "a" with params {"y": {"schema_header": "b", "schema_params": {"z": 2}}}
                // gives "a?y=b%3Fz%3D2".
                if (`val` is JSONObject) {
                    val childSchemeHeader = getChildString(`val`, "schema_header")
                    val childSchemaParams = getChildObject(`val`,
                        "schema_params")
                    // For a nested object without a header, only the separator is appended for
                    // this key, with no key or value after it.
                    if (childSchemeHeader.isNullOrEmpty()) {
                        Ensure.ensureNotReachHere("The key=$key jsonobject delivered by the server should be changed to a string type")
                    } else {
                        stringBuilder.append(key).append("=")
                            .append(URLEncoder.encode(buildUrl(childSchemeHeader, childSchemaParams, level + 1),
                                "UTF-8"))
                        CompatHelper.logPlain("schemadebug",
                            stringBuilder.toString())
                    }
                } else {
                    // Numbers, booleans and arrays go through toString before encoding, so an
                    // array shows as its JSON text.
                    stringBuilder.append(key).append("=")
                        .append(URLEncoder.encode(`val`.toString(), "UTF-8"))
                    CompatHelper.logPlain("schemadebug",
                        stringBuilder.toString())
                }
            }
        }
        return stringBuilder.toString()
    }
}
