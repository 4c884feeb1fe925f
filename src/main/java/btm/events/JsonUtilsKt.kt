/*
 * Puts a value only when the key is absent, keeping existing values.
 */
package btm.events

import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun JSONObject.putIfMissing(name: String, value: Any?) {
    if (!has(name)) {
        put(name, value)
    }
}
