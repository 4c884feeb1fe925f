/*
 * Forwards stage events from a bridge call to the session's current page, one element of a JSON
 * array at a time, in array order.
 */
package app.jsbridge

import app.monitor.view.MonitorViewSession
import jsbridge.JsbCallback
import jsbridge.JsbHandler
import org.json.JSONArray

class JsbStageHandler(
    private val viewSession: MonitorViewSession<*>,
) : JsbHandler {

    override fun handle(method: String?, params: Any?, callback: JsbCallback) {
        when (params) {
            //[{"jsbId":"1d89356d-55ce-43c9-983c-39f59d3c31a4","stage":1,"infos":{"mode":4}},{"jsbId":"1d89356d-55ce-43c9-983c-39f59d3c31a4","stage":2,"infos":{}}]
            is JSONArray -> {
                // Elements that are not objects are skipped, as is every element while the session
                // has no page; absent fields arrive as an empty string, 0 or null.
                for (i in 0 until params.length()) {
                    val obj = params.optJSONObject(i) ?: continue
                    val monitorPage = viewSession.page ?: continue
                    val jsbId = obj.optString("jsbId")
                    val stage = obj.optInt("stage")
                    val infos = obj.optJSONObject("infos")
                    monitorPage.dispatchJsbEvent(jsbId, stage, infos)
                }
            }
        }
        callback.onFailure("")
    }
}
