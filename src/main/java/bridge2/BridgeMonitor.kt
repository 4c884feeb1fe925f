/*
 * Callback contract for recording and updating monitor entities; the default event handler only
 * logs the event.
 */
package bridge2

import app.compat.CompatHelper
import org.json.JSONObject

interface BridgeMonitor {
    fun recordEntity(entity: MonitorEntity)

    fun updateEntity(entity: MonitorEntity)

    fun onEvent(eventName: String, data: JSONObject?) {
        CompatHelper.logPlain("IBridgeMonitor", "eventName = $eventName, data = $data")
    }
}
