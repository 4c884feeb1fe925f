/*
 * Extends ResponseCallback so a failure can be reported with a FailReason.
 */
package bridge.call

import org.json.JSONException
import webview.bridge.ResponseCallback

/**
 * @Description 包含错误码的Callback
 */
interface ReasonCallback : ResponseCallback {
    @Throws(JSONException::class)
    fun onFailure(reason: FailReason)
}
