/*
 * Sends fixed JSON error replies to a bridge callback. Code -1 means the calling URL may not use
 * the method, and code -2 means the method is not registered. Each reply carries an empty data
 * object and a message.
 */
package app.jsbridge2

import org.json.JSONException
import org.json.JSONObject
import webview.bridge.ResponseCallback

object JsbErrorResponder {
    @Throws(JSONException::class)
    fun sendUnauthorized(callback: ResponseCallback) {
        callback.onResult(JSONObject().apply {
            put("code", -1)
            put("data", JSONObject())
            put("msg", "The URL is not authorized to call this JSBridge method")
        })
    }

    fun sendNotFound(callback: ResponseCallback) {
        callback.onResult(JSONObject().apply {
            put("code", -2)
            put("data", JSONObject())
            put("msg", "The JSBridge method is not found, please register")
        })
    }
}
