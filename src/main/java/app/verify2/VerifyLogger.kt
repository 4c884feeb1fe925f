/*
 * Sends one "rd_verify_identity_result" analytics event that carries scene, method, code and
 * message exactly as given, nulls included.
 */
package app.verify2

import analytics.events.EventBuilder

object VerifyLogger {
    fun reportIdentityResult(scene: String?, method: String?, code: Int?, message: String?) {
        EventBuilder("rd_verify_identity_result").apply {
            put("scene", scene)
            put("method", method)
            put("code", code)
            put("message", message)
        }.send()
    }
}
