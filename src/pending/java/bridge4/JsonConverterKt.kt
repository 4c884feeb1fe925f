/*
 * Copies each IxdeNex entry into a new JSONObject according to its ReadableType2 tag. Nested maps
 * and arrays are converted with mapToJson and arrayToJson. Keys of other types, or whose nested
 * value is null, are skipped.
 */
package bridge4

import org.json.JSONException
import org.json.JSONObject
import dalnelio.IxdeNex
import bridgecore.ReadableType2
import bridgecore.arrayToJson
import bridgecore.mapToJson

@Throws(JSONException::class)
fun IxdeNex.toJsonObject(): JSONObject {
    val jsonObj = JSONObject()
    val it = keySetIterator()
    while (it.hasNextKey()) {
        val key = it.nextKey()
        when (getType(key)) {
            ReadableType2.String -> {
                jsonObj.put(key, getString(key))
            }

            ReadableType2.Number -> {
                // Number entries are stored as Double; only entries tagged Int keep an integer
                // value.
                jsonObj.put(key, getDouble(key))
            }

            ReadableType2.Boolean -> {
                jsonObj.put(key, getBoolean(key))
            }

            ReadableType2.Int -> {
                jsonObj.put(key, getInt(key))
            }

            ReadableType2.Map -> {
                getMap(key)?.let {
                    jsonObj.put(key, mapToJson(it))
                }
            }

            ReadableType2.Array -> {
                getArray(key)?.let {
                    jsonObj.put(key,arrayToJson(it))
                }
            }

            else -> {}
        }
    }
    return jsonObj
}
