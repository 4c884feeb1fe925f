/*
 * Writes the type and enter_page values given at construction into a JSON object, replacing
 * existing keys.
 */
package app.log2

import org.json.JSONObject

internal class PutTypeEnterPage(
    private val type: String,
    private val enterPage: Boolean
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("type", type)
        json.put("enter_page", enterPage)
    }
}
