/*
 * Writes the btm, type and enter_page values given at construction into a JSON object, replacing
 * existing keys.
 */
package app.log2

import org.json.JSONObject

internal class PutBtmTypeEnterPage(
    private val btm: String,
    private val type: String,
    private val enterPage: Boolean
) : (JSONObject) -> Unit {

    override fun invoke(json: JSONObject) {
        json.put("btm", btm)
        json.put("type", type)
        json.put("enter_page", enterPage)
    }
}
