/*
 * Holds a value read from storage together with its source type and an optional JSON response,
 * though only the stored string can be read back.
 */
package jsbridge2

import org.json.JSONObject

// ============ Caching ============
class CachedResponse(
    localStorageString: String?,
    fromType: String?,
    responseJSON: JSONObject? = null
) {
    private var storageValue: String? = localStorageString
    private var sourceType: String? = fromType
    private var responseJson: JSONObject? = responseJSON

    fun getStorageValue(): String? = storageValue
}
