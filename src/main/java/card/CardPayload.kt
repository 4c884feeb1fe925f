/*
 * Card data as either a JSON object or a key-value map.
 */
package card

import org.json.JSONObject

sealed class CardPayload {
    class JsonPayload(val data: JSONObject) : CardPayload()
    class MapPayload(val data: Map<String, Any>) : CardPayload()
}
