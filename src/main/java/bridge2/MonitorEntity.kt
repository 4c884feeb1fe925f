/*
 * Mutable record of one monitored event; every field starts null except success, starting false,
 * and enabled, starting true.
 */
package bridge2

import org.json.JSONObject

class MonitorEntity {
    var eventName: String? = null
    var statusCode: Int? = null
    var url: String? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var params: JSONObject? = null
    var extra: JSONObject? = null
    var success: Boolean = false
    var message: String? = null

    var sessionId: String? = null

    var enabled: Boolean = true
}
