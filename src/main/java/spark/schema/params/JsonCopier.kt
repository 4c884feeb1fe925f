/*
 * Makes a new JSONObject holding the same top-level entries, so nested objects and arrays are
 * shared, not duplicated.
 */
package spark.schema.params

import org.json.JSONObject

fun copy(json: JSONObject): JSONObject {
    return copyObject(json)
}

private fun copyObject(json: JSONObject): JSONObject {
    return JSONObject().apply {
        json.keys().forEach { key ->
            val value = json.opt(key) ?: ""
            this.put(key, value)
        }
    }
}
