/*
 * Stateless singleton that tags report extras with type onPagePaused_null.
 */
package app.btm.lifecycle

import org.json.JSONObject

internal object PausedNullPayload : Function1<JSONObject, Unit> {
    override fun invoke(ext: JSONObject) {
        ext.put("type", "onPagePaused_null")
    }
}
