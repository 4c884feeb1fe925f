/*
 * Routes the IM layer's debug and info logs, each with an optional throwable, and its
 * JSON-reported events to the host.
 */
package im.pigeon.api

import org.json.JSONObject

interface PigeonIMMonitor {
    fun alogd(tag: String, msg: String, tr: Throwable?)
    fun alogi(tag: String, msg: String, tr: Throwable?)
    fun reportEvent(event: String, data: JSONObject)

}
