package app.network3

import org.json.JSONObject

/**
 * Yields true for any reply that parses as a JSON object.
 */
open class BooleanRequest(method: String) : BaseRequest<Boolean>(method) {
    override fun parseJson(r: JSONObject): Boolean {
        return true
    }
}
